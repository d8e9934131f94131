package com.tencent.qcloudnew.tim.uikit.utils;

import java.io.File;

public class FileUtils {

    /**
     * 文件是否存在
     */
    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 取地址中最后一个“/”之后的文件名
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
