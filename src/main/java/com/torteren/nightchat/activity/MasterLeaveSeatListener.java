/*
 * Links a CommonBottomDialog to a seat. On click it reaches the activity through adapter.activity
 * and calls leaveSeat with the stored index.
 */
package com.torteren.nightchat.activity;

import com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;

/**
 * Handles the bottom dialog that opens when the user taps their own seat.
 */
class MasterLeaveSeatListener implements CommonBottomDialog.OnButtonClickListener {
    final MasterSeatAdapter adapter;
    final CommonBottomDialog dialog;
    final int positionWheat;

    MasterLeaveSeatListener(MasterSeatAdapter adapter, int i, CommonBottomDialog commonBottomDialog) {
        this.adapter = adapter;
        this.positionWheat = i;
        // The listener is given the dialog it is set on, so it can dismiss that same dialog after
        // any button.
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
