/*
 * Handles the result of a room action on the user shown in popupWindowUser. On code 0 it flips the
 * activity's mute flag through setRoomJinyan and closes the popup.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;

class MuteUserCallback implements TRTCVoiceRoomCallback.ActionCallback {
    final VoiceRoomNewAudienceActivity activity;

    MuteUserCallback(VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity) {
        this.activity = voiceRoomNewAudienceActivity;
    }

    @Override
    public void onCallback(int i, String str) {
        if (i == 0) {
            // The flag toggles from 1 to 2 and from 2 to 1. Any other value takes neither branch,
            // but the popup still closes. On failure the popup stays open.
            if (this.activity.roomUserDataBean.getData().getIsjinyan() == 1) {
                this.activity.setRoomJinyan(2);
            } else if (this.activity.roomUserDataBean.getData().getIsjinyan() == 2) {
                this.activity.setRoomJinyan(1);
            }
            this.activity.popupWindowUser.dismiss();
            return;
        }
        Log.e("==发送消息失败==", i + "====" + str);
        ToastUtils.showShort("禁言失败!");
    }
}
