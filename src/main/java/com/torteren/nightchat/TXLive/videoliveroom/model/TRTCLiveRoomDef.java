/*
 * Plain data holders for live rooms and their users, with public, unchecked fields that the
 * callbacks, the delegate and the UI views fill and read directly.
 */
package com.torteren.nightchat.TXLive.videoliveroom.model;

public class TRTCLiveRoomDef {
    public static final int ROOM_STATUS_SINGLE = 1;
    public static final int ROOM_STATUS_PK = 3;

    public static class TRTCLiveRoomInfo {
        /**
         * Numeric, while ownerId is a string; the PK picker fills this by parsing the owner's user
         * id as an integer.
         */
        public int roomId;
        public String roomName;
        public String coverUrl;
        public String ownerId;
        public String ownerName;
        public int roomStatus;
    }

    public static class TRTCLiveUserInfo {
        public String userId;
        public String userName;
        public String userAvatar;
    }

    public static class TRTCCreateRoomParam {
        public String roomName;
        public String coverUrl;
    }
}
