/*
 * Small UI helpers: reading a process name, hiding the keyboard, a one-second click gate and dp to
 * pixel conversion.
 */
package com.torteren.nightchat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ActivityUiUtil {

    /** The name of the process with this pid (/proc/pid/cmdline), or null when it cannot be read. */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            if (line == null) return null;
            // cmdline holds NUL-separated arguments; only the first, the process name, is kept.
            int end = line.indexOf('\0');
            return (end < 0 ? line : line.substring(0, end)).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** Hides the soft keyboard of the focused view. */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shared by every caller of isFastClick, so a tap anywhere resets the one-second window.
     */
    private static long lastClickTime;

    /** True when at least 1 s has passed since the last call: the click may go on (debounce). */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean pass = now - lastClickTime >= 1000;
        // Updated even when the click is refused, so taps every 500 ms keep failing: taps at 0,
        // 500 and 1000 ms give true, false, false.
        lastClickTime = now;
        return pass;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp in pixels on this device. */
    public static int dp2px(int dp) {
        // Takes the density from the system resources, so no Context is needed; the same rounding
        // as dip2px applies.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
