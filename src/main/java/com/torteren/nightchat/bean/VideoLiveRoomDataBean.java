package com.torteren.nightchat.bean;

import java.util.List;

public class VideoLiveRoomDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int roomid;
        private String txcode;
        private String fengmian;
        private int renshu;
        private String roomname;
        private String fangzhu;
        private String biaoqian;
        private String sehao;
        private List<String> jiabin;

        public int getRoomid() {
            return roomid;
        }

        public String getTxcode() {
            return txcode;
        }

        public String getFengmian() {
            return fengmian;
        }

        public int getRenshu() {
            return renshu;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getFangzhu() {
            return fangzhu;
        }

        public String getBiaoqian() {
            return biaoqian;
        }

        public String getSehao() {
            return sehao;
        }

        public List<String> getJiabin() {
            return jiabin;
        }
    }
}
