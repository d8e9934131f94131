/*
 * Shows a short toast with the application context, directly when called on the main thread and
 * otherwise by posting to the main handler.
 */
package com.torteren.nightchat.utils;

import android.widget.Toast;

import com.torteren.nightchat.base.BaseAppLication;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class ToastshowUtils {

    public static void showToastSafe(final String str) {
        // Compares the calling thread's kernel id with the main thread id held by BaseAppLication.
        if (android.os.Process.myTid() == BaseAppLication.getMainThreadId()) {
            Toast.makeText(BaseAppLication.getAppContext(), str, Toast.LENGTH_SHORT).show();
        } else {
            BaseAppLication.getMainHandler().post(() ->
                    Toast.makeText(BaseAppLication.getAppContext(), str, Toast.LENGTH_SHORT).show());
        }
    }
}
