/*
 * Holds string parameters in insertion order, plus file parts grouped as a list under each key.
 * Merging another HttpParams overwrites string values that share a key but appends file parts, so
 * no file is lost. toString turns only the string values into a URL-encoded query; file parts
 * never appear in it.
 */
package com.tencent.RxRetrofitHttp.model;

import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request parameters: string values, and file parts (several per key) with upload progress. */
public class HttpParams implements Serializable {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        // A null argument is ignored.
        if (params == null) return;
        // String values from the merged set replace existing ones with the same key.
        urlParamsMap.putAll(params.urlParamsMap);
        for (Map.Entry<String, List<FileWrapper>> e : params.fileParamsMap.entrySet()) {
            // Appended one by one through addFile, so the lists on both sides are kept.
            for (FileWrapper w : e.getValue()) addFile(e.getKey(), w);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    /** Adds a file part; the same key may carry several files. */
    public void put(String key, File file, String fileName, UIProgressResponseCallBack callBack) {
        // A null key or file is ignored. A null fileName falls back to the file's own name, for
        // example photo.jpg.
        if (key != null && file != null) addFile(key, new FileWrapper(file, fileName == null ? file.getName() : fileName, callBack));
    }

    private void addFile(String key, FileWrapper w) {
        List<FileWrapper> list = fileParamsMap.get(key);
        // The list is created the first time a key receives a file; later files join that same
        // list.
        if (list == null) fileParamsMap.put(key, list = new ArrayList<>());
        list.add(w);
    }

    /** The string params as a query string: k=v&k=v. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParamsMap.entrySet()) {
                // An ampersand goes before every pair except the first. For example, {a: "x y", b:
                // "1"} gives a=x+y&b=1, because URLEncoder writes a space as '+'.
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch only turns a
            // checked exception into an unchecked one.
            throw new AssertionError(e);
        }
        return sb.toString();
    }

    public static class FileWrapper implements Serializable {
        public final File file;
        public final String fileName;
        /**
         * Transient, so the callback is not serialized and reads as null after deserialization.
         */
        public final transient UIProgressResponseCallBack callBack;

        FileWrapper(File file, String fileName, UIProgressResponseCallBack callBack) {
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }
    }
}
