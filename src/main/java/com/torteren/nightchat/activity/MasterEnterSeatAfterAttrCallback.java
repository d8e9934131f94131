/*
 * A V2TIMCallback holding the activity and a seat index. A successful earlier request chains into
 * enterSeat for that index on mTRTCVoiceRoom, and an error only logs.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;

class MasterEnterSeatAfterAttrCallback implements V2TIMCallback {
    final VoiceRoomMasterActivity activity;
    final int positionWheat;

    MasterEnterSeatAfterAttrCallback(VoiceRoomMasterActivity voiceRoomMasterActivity, int i) {
        this.activity = voiceRoomMasterActivity;
        this.positionWheat = i;
    }
    @Override
    public void onSuccess() {

        // Enters the seat once leaving succeeds. The loading indicator is hidden whatever the
        // result code.
        this.activity.mTRTCVoiceRoom.enterSeat(this.positionWheat, (code, msg) -> {
            // Only code 0 counts as success. Any other value is written to the log, and no seat or
            // button state is changed here.
            if (code != 0) {
                Log.i("===麦位有自己上麦==", "====code===" + code + "==msg===" + msg);
            }
            this.activity.WheatHideLoading();
        });
    }

    @Override
    public void onError(int code, String msg) {
        // Loading is hidden on this path too, so a failed leave never leaves the indicator up.
        this.activity.WheatHideLoading();
        Log.i("===底层Api下麦失败==", "====onError===" + code + "==msg===" + msg);
    }
}
