/*
 * Ordered header map that ignores incomplete entries and merges whole sets, with later values
 * winning.
 */
package com.tencent.RxRetrofitHttp.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** Request headers, in the order they were put. */
public class HttpHeaders implements Serializable {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null key or value is silently dropped rather than stored.
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        // Merged entries overwrite existing headers of the same name.
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public void remove(String key) {
        headersMap.remove(key);
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
