package com.torteren.nightchat.bean;

import java.util.List;

public class SearchRoomDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String tengxuncode;
        private String roomimg;
        private String roomname;
        private String roomcode;
        private int kbzhuangtai;

        public int getId() {
            return id;
        }

        public String getTengxuncode() {
            return tengxuncode;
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

        public int getKbzhuangtai() {
            return kbzhuangtai;
        }
    }
}
