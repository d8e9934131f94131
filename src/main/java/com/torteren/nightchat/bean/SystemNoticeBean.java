package com.torteren.nightchat.bean;

import java.util.List;

public class SystemNoticeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String neirong;

        public String getNeirong() {
            return neirong;
        }
    }
}
