/*
 * A mutable value with the booleans closeRoomFloat and anchor, an int roomType, and the strings
 * roomImageFM, tengxunCode and userRoomId, each assigned by its own setter. A fresh instance has
 * both flags false, roomType 0 and every string null. The code that builds it must therefore set
 * every value the receiving side reads.
 */
package com.torteren.nightchat.bean;

public class RoomMinimalityEvent {
    /**
     * closeRoomFloat defaults to false, so an instance meant to close must call
     * setCloseRoomFloat(true) explicitly.
     */
    private boolean closeRoomFloat;
    private boolean anchor;
    private int roomType;
    private String roomImageFM;
    private String tengxunCode;
    private String userRoomId;

    public boolean isCloseRoomFloat() {
        return closeRoomFloat;
    }

    public void setCloseRoomFloat(boolean closeRoomFloat) {
        this.closeRoomFloat = closeRoomFloat;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomImageFM() {
        return roomImageFM;
    }

    public void setRoomImageFM(String roomImageFM) {
        this.roomImageFM = roomImageFM;
    }

    public void setTengxunCode(String tengxunCode) {
        this.tengxunCode = tengxunCode;
    }

    public void setUserRoomId(String userRoomId) {
        this.userRoomId = userRoomId;
    }
}
