/*
 * Sets the window's status bar colour from a colour resource; before Lollipop nothing happens,
 * since setStatusBarColor exists only from that level.
 */
package com.torteren.nightchat.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {
    /** Paints the status bar with the colour resource colorId. */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window has to draw system bar backgrounds, or the colour set next is not shown.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }
}
