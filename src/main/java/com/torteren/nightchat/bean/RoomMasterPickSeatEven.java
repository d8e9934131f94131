/*
 * Carries a string inviteUserId and an int positionWheat, both fixed by the constructor; with no
 * setters, neither can change afterwards, so one instance always reports the same pair.
 */
package com.torteren.nightchat.bean;

public class RoomMasterPickSeatEven {
    private String inviteUserId;
    private int positionWheat;

    public RoomMasterPickSeatEven(String inviteUserId, int positionWheat) {
        this.inviteUserId = inviteUserId;
        this.positionWheat = positionWheat;
    }

    public String getInviteUserId() {
        return inviteUserId;
    }

    public int getPositionWheat() {
        return positionWheat;
    }
}
