/*
 * Two result callbacks for live-room calls: a plain status code with message, and one that also
 * delivers a user list.
 */
package com.torteren.nightchat.TXLive.videoliveroom.model;

import java.util.List;

public class TRTCLiveRoomCallback {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface UserListCallback {
        /**
         * The list arrives with the same code and message, so a caller should check the code
         * before reading the list.
         */
        void onCallback(int code, String msg, List<TRTCLiveRoomDef.TRTCLiveUserInfo> list);
    }
}
