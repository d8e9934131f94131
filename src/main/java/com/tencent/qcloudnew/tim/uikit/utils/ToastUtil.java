/*
 * Shows toasts on the main thread and keeps only the latest one. Every call posts to a main-looper
 * Handler, which cancels the previous toast and shows the new one.
 */
package com.tencent.qcloudnew.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloudnew.tim.uikit.TUIKit;

/**
 * 主线程弹出提示，新提示替换旧提示
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so these methods may be called from any thread, such as SDK
     * callbacks.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside posted runnables, so all access happens on the main thread.
     */
    private static Toast mToast;

    public static void toastLongMessage(String message) {
        toastMessage(message, Toast.LENGTH_LONG);
    }

    public static void toastLongMessage(int resId) {
        toastMessage(TUIKit.getAppContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        toastMessage(message, Toast.LENGTH_SHORT);
    }

    private static void toastMessage(final String message, final int duration) {
        handler.post(() -> {
            if (mToast != null) {
                // Cancelling first makes a new message replace the one on screen instead of
                // queueing behind it.
                mToast.cancel();
            }
            mToast = Toast.makeText(TUIKit.getAppContext(), message, duration);
            mToast.show();
        });
    }
}
