/*
 * Decodes bytes as UTF-8 text and returns null for null input.
 */
package com.tencent.RxRetrofitHttp.utils;

import java.nio.charset.StandardCharsets;

public class ByteUtils {
    public static String newStringFromBytes(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
