/*
 * Receives the result of an IM SDK call and only logs it. The stored activity is never read, so
 * the UI does not change on success or on failure.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

class HugDownWheatCallback implements V2TIMCallback {
    final VoiceRoomNewAudienceActivity activity;

    HugDownWheatCallback(VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
        this.activity = voiceRoomNewAudienceActivity;
    }

    public void onError(int i, String str) {
        Log.i("===抱Ta下麦==", "====onError===" + i + "==msg===" + str);
    }

    public void onSuccess() {
        Log.i("===抱Ta下麦00==", "====onSuccess===");
    }
}
