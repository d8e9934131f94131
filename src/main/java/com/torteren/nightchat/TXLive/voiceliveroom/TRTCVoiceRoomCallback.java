/*
 * Result callbacks of TRTCVoiceRoom: code 0 means success, and other codes come from IM, TRTC or
 * the local -1 checks.
 */
package com.torteren.nightchat.TXLive.voiceliveroom;

import java.util.List;

public class TRTCVoiceRoomCallback {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface UserListCallback {
        void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list);
    }
}
