/*
 * Gives the one-to-one panel its own layout and a setter for the host's IM id and room, with no
 * chat handler, app id or dynamic.
 */
package com.torteren.nightchat.fragment;

import com.torteren.nightchat.R;

/**
 * 视频直播间的礼物面板（观众送给主播）：the one-to-one panel with the bag's value and 一键赠送 (the whole bag).
 * The backend shows the gift to the room (code 20) once it is paid for.
 */
public class IMVideoSendGiftFragment extends IM1V1GiftFragment {

    /** Whom the gifts go to (the host's IM id), in which room, and the screen that opened the panel. */
    public void setUserid(String txUserId, String userRoomId, String identity) {
        // roomId is set after the shared setter so that send uses this room, not the global
        // live-room code.
        setUserid(null, null, txUserId, identity, null);
        this.roomId = userRoomId;
    }

    @Override
    int layoutId() {
        return R.layout.fragment_im_video_send_gift;
    }
}
