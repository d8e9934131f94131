/*
 * Plain data holders passed into and out of TRTCVoiceRoom: create parameters, and the room, seat
 * and user views built from IM attributes and profiles.
 */
package com.torteren.nightchat.TXLive.voiceliveroom;

public class TRTCVoiceRoomDef {
    public static class RoomParam {
        public String roomName;
        public boolean needRequest;
        /**
         * Also the number of seat records written and read back.
         */
        public int seatCount;
        public String coverUrl;
    }

    public static class RoomInfo {
        public String ownerId;
        public String ownerName;
        /**
         * True when the stored room info holds 1.
         */
        public boolean needRequest;
    }

    public static class SeatInfo {
        /** 0 free, 1 used, 2 closed */
        public int status;
        public boolean mute;
        public String userId;
    }

    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;
        /** the IM profile's self signature: UserDefinedSignatureBean as JSON */
        public String userDefined;
        /** the IM profile's custom field "roomrole" */
        public String roomrole;
    }
}
