/*
 * Sends a POST built from the global common params plus this request's params. The body is
 * URL-encoded when no files are attached and multipart when any are. execute calls onStart, builds
 * the body, and gives enqueue a handler that reads the whole reply as text, logs it with the URL,
 * and posts onSuccess and onCompleted to the main thread. File parts that carry a
 * UIProgressResponseCallBack are wrapped in Progress, which counts bytes as OkHttp writes them.
 */
package com.tencent.RxRetrofitHttp.request;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A POST: common params + the request's params as a form, or multipart when files are attached.
 * onSuccess gets the raw body whatever its "code"; onError gets network and HTTP failures.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final CallBack<T> callBack) {
        callBack.onStart();
        HttpParams all = new HttpParams();
        all.put(EasyHttp.getInstance().getCommonParams());
        all.put(params);
        // When the base request's timeStamp flag is set, the send time in milliseconds is added as
        // a param.
        if (timeStamp) all.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        enqueue(callBack, body(all), response -> {
            // The body is read in full on the handler's thread; only the resulting string crosses
            // to the main thread.
            final String s = response.body().string();
            EasyHttp.getInstance().log(response.request().url() + " -> " + s);
            EasyHttp.runOnMain(() -> {
                // The text is passed as T through an unchecked cast, so callers receive a String
                // whatever T they declare.
                callBack.onSuccess((T) s);
                callBack.onCompleted();
            });
        });
    }

    private static RequestBody body(HttpParams all) {
        // Any file param switches the whole request to multipart, and the text params then become
        // form-data parts as well.
        if (all.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : all.urlParamsMap.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, List<HttpParams.FileWrapper>> e : all.fileParamsMap.entrySet()) {
            for (HttpParams.FileWrapper w : e.getValue()) {
                // Every file is sent as application/octet-stream, whatever its extension.
                RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), w.file);
                // Several files under one key become several parts with the same name. Only files
                // that have a callback are wrapped for progress.
                multi.addFormDataPart(e.getKey(), w.fileName, w.callBack == null ? file : new Progress(file, w.callBack));
            }
        }
        return multi.build();
    }

    /** Reports the bytes of a file part as they are written. */
    private static class Progress extends RequestBody {
        private final RequestBody delegate;
        private final UIProgressResponseCallBack callBack;

        Progress(RequestBody delegate, UIProgressResponseCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // For a file body, the delegate's length is the file's size, so written == total marks
            // the last chunk.
            final long total = contentLength();
            // Each write passes through to the real sink first and is then added to a running
            // total, so the callback sees cumulative bytes.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    callBack.onResponseProgress(written, total, written == total);
                }
            });
            delegate.writeTo(counting);
            // The buffered wrapper holds data until flushed; without this, the tail bytes and the
            // final written == total report would not reach the sink.
            counting.flush();
        }
    }
}
