package com.torteren.nightchat.bean;

import java.util.List;

public class SmashEggZJJLBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createtime;
        private int zongjiazhi;
        private int zadanleixing;
        private String liwujihe;

        public String getCreatetime() {
            return createtime;
        }

        public int getZongjiazhi() {
            return zongjiazhi;
        }

        public int getZadanleixing() {
            return zadanleixing;
        }

        public String getLiwujihe() {
            return liwujihe;
        }
    }
}
