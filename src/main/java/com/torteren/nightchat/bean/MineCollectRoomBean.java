/*
 * Holds a list of room records, each with an int roomid and four strings: roomimg, roomname,
 * roomcode and tengxuncode. All fields are private with getters only, so this class only reads
 * values placed by reflection and leaves unset ones null or 0.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class MineCollectRoomBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int roomid;
        private String roomimg;
        private String roomname;
        private String roomcode;
        private String tengxuncode;

        public int getRoomid() {
            return roomid;
        }

        public String getRoomimg() {
            return roomimg;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomcode() {
            return roomcode;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }
    }
}
