/*
 * Keeps a static list of open activities so finshAll can close them all together. Each activity is
 * stored once, and finshAll empties the list after closing them.
 */
package com.torteren.nightchat.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, so that logout can close them all.
 */
public class ActivityCollor {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice, so it is finished at most
        // once by finshAll.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finshAll() {
        // The loop runs over a copy, so a change to the list during the loop does not disturb it.
        // Activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
