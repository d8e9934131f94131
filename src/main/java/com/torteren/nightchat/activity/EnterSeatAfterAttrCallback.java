/*
 * Handles the result of an IM group-attribute write. Only after the write succeeds does it call
 * mTRTCVoiceRoom.enterSeat for the seat index itemPos given to the constructor.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

class EnterSeatAfterAttrCallback implements V2TIMCallback {
    final VoiceRoomNewAudienceActivity activity;
    final int itemPos;

    EnterSeatAfterAttrCallback(VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity, int i) {
        this.activity = voiceRoomNewAudienceActivity;
        this.itemPos = i;
    }

    public void onError(int i, String str) {
        // The loading indicator is hidden on every path: here when the write fails, and below
        // after enterSeat reports either outcome.
        this.activity.WheatHideLoading();
        Log.i("===底层Api下麦失败==", "====onError===" + i + "==msg===" + str);
    }

    public void onSuccess() {
        this.activity.mTRTCVoiceRoom.enterSeat(this.itemPos, (i, str) -> {
            if (i != 0) {
                Log.i("===麦位有自己上麦==", "====code===" + i + "==msg===" + str);
            }
            this.activity.WheatHideLoading();
        });
    }
}
