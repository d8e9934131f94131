package com.torteren.nightchat.activity;

import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;

/**
 * Handles the bottom dialog that opens when the user taps their own seat.
 */
class VoiceRoomMasterActivity$6$1 implements CommonBottomDialog.OnButtonClickListener {
    final VoiceRoomMasterActivity$6 adapter;
    final CommonBottomDialog dialog;
    final int positionWheat;

    VoiceRoomMasterActivity$6$1(VoiceRoomMasterActivity$6 voiceRoomMasterActivity$6, int i, CommonBottomDialog commonBottomDialog) {
        this.adapter = voiceRoomMasterActivity$6;
        this.positionWheat = i;
        this.dialog = commonBottomDialog;
    }

    @Override
    public void onClick(int position, String name) {
        // Only the first button leaves the seat. Any click dismisses the dialog.
        if (position == 0) {
            this.adapter.activity.leaveSeat(this.positionWheat);
        }
        this.dialog.dismiss();
    }
}
