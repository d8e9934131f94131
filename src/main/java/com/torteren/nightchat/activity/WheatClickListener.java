/*
 * Click handler for moving into seat positionWheat. It refuses an occupied seat; otherwise it
 * shows the seat loading indicator and scans mVoiceRoomSeatEntityList for a seat held by
 * mSelfUserId. If it finds one, the user leaves that seat and then enters the chosen one. If the
 * scan reaches the last seat without finding one, the user enters directly. Each async path ends
 * in WheatHideLoading, while popupWheatManagement is dismissed at once.
 */
package com.torteren.nightchat.activity;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.nightchat.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

class WheatClickListener implements View.OnClickListener {
    final VoiceRoomNewAudienceActivity activity;
    final int positionWheat;

    WheatClickListener(VoiceRoomNewAudienceActivity voiceRoomNewAudienceActivity, int i) {
        this.activity = voiceRoomNewAudienceActivity;
        this.positionWheat = i;
    }

    public void onClick(View view) {
        if (this.activity.mVoiceRoomSeatEntityList.get(this.positionWheat).isUsed) {
            ToastUtils.showShort("该麦位已经有人了！");
            return;
        }
        // The check above proves the list is nonempty, so the loop below starts exactly one room
        // call chain.
        this.activity.showLoadingWheat();
        // Example with four seats, the user on seat 1 and target 3: at i = 1 the leave-then-enter
        // chain starts and the loop breaks. If the user holds no seat, enterSeat runs when i
        // reaches 3.
        for (int i = 0; i < this.activity.mVoiceRoomSeatEntityList.size(); i++) {
            VoiceRoomSeatEntity voiceRoomSeatEntity = this.activity.mVoiceRoomSeatEntityList.get(i);
            if (voiceRoomSeatEntity.isUsed) {
                if (voiceRoomSeatEntity.userId.equals(this.activity.mSelfUserId)) {
                    this.activity.mTRTCVoiceRoom.leaveSeat((leaveCode, leaveMsg) -> {
                        if (leaveCode == 0) {
                            // The loading indicator is hidden whether enterSeat succeeds or not; a
                            // failure is only logged.
                            WheatClickListener.this.activity.mTRTCVoiceRoom.enterSeat(WheatClickListener.this.positionWheat, (code, msg) -> {
                                if (code != 0) {
                                    Log.i("===先下麦后上面==", "====code===" + code + "==msg===" + msg);
                                }
                                WheatClickListener.this.activity.WheatHideLoading();
                            });
                            return;
                        }
                        // Leaving failed: reset the seat attribute directly, then enter the seat
                        TXSeatInfo tXSeatInfo = new TXSeatInfo();
                        tXSeatInfo.status = 0;
                        tXSeatInfo.mute = false;
                        tXSeatInfo.user = "";
                        // The empty record with status 0 is written under positionWheat, the
                        // chosen seat index, not under index i of the seat the user holds.
                        HashMap<String, String> seatInfoJsonStr = IMProtocol.getSeatInfoJsonStr(WheatClickListener.this.positionWheat, tXSeatInfo);
                        V2TIMManager.getGroupManager().setGroupAttributes(WheatClickListener.this.activity.tengxunCode, seatInfoJsonStr, new V2TIMCallback() {
                            public void onError(int code, String msg) {
                                WheatClickListener.this.activity.WheatHideLoading();
                                Log.i("===底层Api下麦失败==", "====onError===" + code + "==msg===" + msg);
                            }

                            // enterSeat runs only after the attribute write succeeds. If the write
                            // fails, the loading indicator is hidden and no seat change is
                            // attempted.
                            public void onSuccess() {
                                WheatClickListener.this.activity.mTRTCVoiceRoom.enterSeat(WheatClickListener.this.positionWheat, new TRTCVoiceRoomCallback.ActionCallback() {
                                    public void onCallback(int code, String msg) {
                                        if (code != 0) {
                                            Log.i("===麦位有自己上麦==", "====code===" + code + "==msg===" + msg);
                                        }
                                        WheatClickListener.this.activity.WheatHideLoading();
                                    }
                                });
                            }
                        });
                    });
                    // Breaking stops the scan, so the last-index branch cannot start a second
                    // enterSeat.
                    break;
                } else if (i == this.activity.mVoiceRoomSeatEntityList.size() - 1) {
                    this.activity.mTRTCVoiceRoom.enterSeat(this.positionWheat, new TRTCVoiceRoomCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            if (code != 0) {
                                Log.i("===麦位无自己上麦==", "====code===" + code + "==msg===" + msg);
                            }
                            WheatClickListener.this.activity.WheatHideLoading();
                        }
                    });
                }
            } else if (i == this.activity.mVoiceRoomSeatEntityList.size() - 1) {
                this.activity.mTRTCVoiceRoom.enterSeat(this.positionWheat, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            Log.i("===麦位无自己上麦==", "====code===" + code + "==msg===" + msg);
                        }
                        WheatClickListener.this.activity.WheatHideLoading();
                    }
                });
            }
        }
        // Runs right after the calls are started, without waiting for their callbacks.
        this.activity.popupWheatManagement.dismiss();
    }
}
