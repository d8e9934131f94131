package com.torteren.nightchat.bean;

import java.util.List;

public class SmashEggbeginBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int num;
        private String liwupic;

        public int getNum() {
            return num;
        }

        public String getLiwupic() {
            return liwupic;
        }
    }
}
