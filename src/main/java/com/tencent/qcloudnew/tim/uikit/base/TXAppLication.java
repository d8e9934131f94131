/*
 * Holds app-wide static state: whether the user is in a live room, that room's code, and a map
 * from tags to activities. Registering under an existing tag replaces the earlier activity.
 * Closing a tag always removes its entry and finishes the activity only if it is not already
 * finishing.
 */
package com.tencent.qcloudnew.tim.uikit.base;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用基类：直播状态与按标签关闭的页面
 */
public class TXAppLication extends Application {
    public static boolean isOnline = false;//是否在直播房间中
    public static String liveTXRoomCode;//当前直播房间代码
    private static final Map<String, Activity> destoryMap = new HashMap<>();

    /**
     * 记录需要按标签关闭的页面
     */
    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭标签对应的页面
     */
    public static void destoryActivity(String activityName) {
        Activity activity = destoryMap.remove(activityName);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
