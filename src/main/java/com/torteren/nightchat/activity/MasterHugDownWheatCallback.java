/*
 * A V2TIMCallback whose error branch records the SDK's code and message while success writes only
 * a fixed line, so a failure shows only in the log.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Both outcomes only log; no UI state changes here whatever the result.
 */
class MasterHugDownWheatCallback implements V2TIMCallback {
    final VoiceRoomMasterActivity activity;

    MasterHugDownWheatCallback(VoiceRoomMasterActivity voiceRoomMasterActivity) {
        this.activity = voiceRoomMasterActivity;
    }
    @Override
    public void onSuccess() {
        Log.i("===抱Ta下麦00==", "====onSuccess===");

    }

    @Override
    public void onError(int code, String msg) {
        Log.i("===抱Ta下麦==", "====onError===" + code + "==msg===" + msg);
    }

}
