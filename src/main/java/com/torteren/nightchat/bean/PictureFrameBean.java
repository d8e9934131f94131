/*
 * Holds a list of entries, each with an int id, the strings name and imgurl, and the ints money
 * and day. Nothing here validates them, so a missing money or day simply reads 0.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class PictureFrameBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String imgurl;
        private int money;
        private int day;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getMoney() {
            return money;
        }

        public int getDay() {
            return day;
        }
    }
}
