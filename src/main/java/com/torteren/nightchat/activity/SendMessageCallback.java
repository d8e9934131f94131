/*
 * Keeps the message that was just sent. Once the send reports code 0, it passes the message to
 * activity.showImMsg and closes popupWindowUser, so the message appears locally only after a
 * successful send.
 */
package com.torteren.nightchat.activity;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.bean.RoomMessageDataBean;

class SendMessageCallback implements TRTCVoiceRoomCallback.ActionCallback {
    final VoiceRoomNewAudienceActivity activity;
    final RoomMessageDataBean.MessageDataBean messageDataBean;

    SendMessageCallback(VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity, RoomMessageDataBean.MessageDataBean messageDataBean) {
        this.activity = voiceRoomNewAudienceActivity;
        this.messageDataBean = messageDataBean;
    }

    public void onCallback(int i, String str) {
        // Any nonzero code is logged and toasted, and the popup stays open with the message
        // unshown.
        if (i != 0) {
            Log.e("==消息发送失败==", i + "====" + str);
            ToastUtils.showShort("消息发送失败!");
            return;
        }
        this.activity.showImMsg(this.messageDataBean);
        this.activity.popupWindowUser.dismiss();
    }
}
