/*
 * Finishes the current page. When the page was opened from a room, it first brings the matching
 * room, or the home screen, to the front.
 */
package com.torteren.nightchat.activity;

import android.app.Activity;

import java.util.Arrays;

import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;

/**
 * 从房间打开的页面（资料、榜单、流水、设置、举报、充值、私聊）退出时：回到 identity 所指的房间，
 * 该房间已关闭时回到首页；不是从房间打开的（没有房间的 identity）只关闭当前页面，回到打开它的页面
 */
public class VideoLiveRoomNavigator {

    /**
     * master and audience name voice rooms; VideoMaster and VideoAudience name video rooms. A
     * non-null liveTXRoomCode counts as still being in a room. For example, "VideoAudience" with
     * no room code goes to MainActivity, while null or any other identity only finishes.
     */
    public static void toLiveRoom(Activity activity, String identity) {
        boolean inRoom = TXAppLication.liveTXRoomCode != null;
        if (inRoom && "master".equals(identity)) {
            VoiceRoomMasterActivity.moveToFront(activity);
        } else if (inRoom && "audience".equals(identity)) {
            VoiceRoomNewAudienceActivity.moveToFront(activity);
        } else if (inRoom && "VideoMaster".equals(identity)) {
            VideoLiveRoomMasterActivity.moveToFront(activity);
        } else if (inRoom && "VideoAudience".equals(identity)) {
            VideoLiveRoomAudienceActivity.moveToFront(activity);
        } else if (Arrays.asList("master", "audience", "VideoMaster", "VideoAudience").contains(identity)) {
            MainActivity.moveToFront(activity);
        }
        activity.finish();
    }
}
