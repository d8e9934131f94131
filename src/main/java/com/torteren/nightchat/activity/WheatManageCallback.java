/*
 * Receives the result of an IM SDK call and only logs success, or the error code and message. The
 * held activity reference is never used and the UI does not change.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

class WheatManageCallback implements V2TIMCallback {
    final VoiceRoomNewAudienceActivity activity;

    WheatManageCallback(VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
        this.activity = voiceRoomNewAudienceActivity;
    }

    public void onError(int i, String str) {
        Log.i("===麦位管理==", "====onError===" + i + "==msg===" + str);
    }

    public void onSuccess() {
        Log.i("===麦位管理==", "====onSuccess===");
    }
}
