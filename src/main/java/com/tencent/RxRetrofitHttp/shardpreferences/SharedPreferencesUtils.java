/*
 * Stores key-value settings in one private preferences file named "config". Every method fetches
 * that file through sp, and writes use apply, so new values are visible in memory at once and
 * saved to disk in the background. SharedPreRemove wipes every key, not just one.
 */
package com.tencent.RxRetrofitHttp.shardpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's small settings (login codes, flags), in one preferences file. */
public class SharedPreferencesUtils {
    private static final String NAME = "config";

    /**
     * Android caches preference instances by name, so fetching the file on every call does not
     * reread it.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** Clears everything (logout). */
    public static void SharedPreRemove(Context context) {
        sp(context).edit().clear().apply();
    }
}
