/*
 * A V2TIMCallback that follows an earlier request with enterSeat(0) on the activity's
 * mTRTCVoiceRoom, and keeps btn_mic in step with the outcome.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

class MasterTakeMainSeatCallback implements V2TIMCallback {
    final VoiceRoomMasterActivity activity;

    MasterTakeMainSeatCallback(VoiceRoomMasterActivity voiceRoomMasterActivity) {
        this.activity = voiceRoomMasterActivity;
    }
    @Override
    public void onSuccess() {
        // Always enters seat 0. On success the mic button is shown unselected and enabled.
        this.activity.mTRTCVoiceRoom.enterSeat(0, (code, msg) -> {
            // A nonzero code leaves btn_mic untouched and is only logged.
            if (code == 0) {
                this.activity.btn_mic.setSelected(false);
                this.activity.btn_mic.setEnabled(true);
            } else {
                Log.i("===MVP接口失败==", "====code===" + code + "==msg===" + msg);
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        // On failure only the selection is cleared; the enabled state stays as it was.
        this.activity.btn_mic.setSelected(false);

    }
}
