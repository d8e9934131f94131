/*
 * Path helpers for downloaded gift effect files.
 */
package com.torteren.nightchat.utils;

import java.io.File;

/**
 * Names and presence of the downloaded gift effect files.
 */
public class FileUtils {

    /** The last path segment of a URL or path: "http://h/a/b.svga" gives "b.svga". */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole string is returned; a trailing slash
        // gives an empty name.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }
}
