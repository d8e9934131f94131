/*
 * Chains two seat requests. This callback is handed to one request, and only its success asks
 * mTRTCVoiceRoom to enter seat positionWheat. msg is text fixed by the caller at construction.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

class MasterEnterSeatAfterLeaveCallback implements V2TIMCallback {
    final VoiceRoomMasterActivity activity;
    final String msg;
    final int positionWheat;

    MasterEnterSeatAfterLeaveCallback(VoiceRoomMasterActivity voiceRoomMasterActivity, String str, int i) {
        this.activity = voiceRoomMasterActivity;
        this.msg = str;
        this.positionWheat = i;
    }
    @Override
    public void onSuccess() {
        Log.i("===下麦成功00==", "====onSuccess===");
        // Runs only after the previous seat has been left, then enters seat positionWheat. A
        // nonzero code is only logged; nothing is retried or shown to the user.
        this.activity.mTRTCVoiceRoom.enterSeat(this.positionWheat, (code, msg) -> {
            if (code != 0) {
                // Inside this lambda msg is the SDK's message parameter, which hides the field of
                // the same name. this.msg would be needed to reach the constructor text.
                Log.i("===上麦失败22==", "====code===" + code + "==msg===" + msg);
            }
        });

    }

    @Override
    public void onError(int code, String msg2) {
        // The toast shows the message captured at construction. The SDK's own code and message go
        // only to the log.
        ToastshowUtils.showToastSafe("下麦失败:"+this.msg);
        Log.i("===下麦失败00==", "====onError===" + code + "==msg===" + msg2);
    }

}
