package com.torteren.nightchat.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class ToastshowUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToastSafe(final String str) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), str, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(Utils.getApp(), str, Toast.LENGTH_SHORT).show());
        }
    }
}
