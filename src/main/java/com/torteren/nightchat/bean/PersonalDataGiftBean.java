/*
 * Holds a list of records, each with the strings name and pic and the ints num and xianshi, read
 * through getters only; the class never sets or checks these values.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class PersonalDataGiftBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String pic;
        private int num;
        private int xianshi;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getNum() {
            return num;
        }

        public int getXianshi() {
            return xianshi;
        }
    }
}
