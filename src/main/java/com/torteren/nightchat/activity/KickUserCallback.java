/*
 * Handles the result of a room action aimed at the user shown in popupWindowUser. Code 0 closes
 * that popup and toasts the user's nickname; any other code logs and toasts a failure.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;

class KickUserCallback implements TRTCVoiceRoomCallback.ActionCallback {
    final VoiceRoomNewAudienceActivity activity;

    KickUserCallback(VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
        this.activity = voiceRoomNewAudienceActivity;
    }

    @Override
    public void onCallback(int i, String str) {
        if (i == 0) {
            this.activity.popupWindowUser.dismiss();
            // The nickname is read from roomUserDataBean at the moment the callback runs.
            ToastUtils.showShort(this.activity.roomUserDataBean.getData().getNick() + "已踢出房间！");
            return;
        }
        Log.e("==发送消息失败==", i + "==7==" + str);
        ToastUtils.showShort("踢出人员失败!");
    }
}
