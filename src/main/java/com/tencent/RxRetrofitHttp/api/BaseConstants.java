package com.tencent.RxRetrofitHttp.api;

import android.os.Environment;

import com.tencent.RxRetrofitHttp.EasyHttp;

import java.io.File;

/** Where downloaded gift effects (SVGA/MP4) are kept; each path ends with a separator. */
public class BaseConstants {
    /** API 24 and up: the app's own external files, no storage permission needed. */
    public static String Save_gift_paths = new File(EasyHttp.getContext().getExternalFilesDir(null), "gift") + File.separator;
    /** Below API 24: shared external storage. */
    public static String Save_gift_path = Environment.getExternalStorageDirectory() + File.separator + "NightChat" + File.separator + "gift" + File.separator;
}
