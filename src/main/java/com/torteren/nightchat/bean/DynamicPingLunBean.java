/*
 * Holds a list of comments under data, which CommenAdapter shows row by row. Its touxiang,
 * nicheng, neirong and shijian fill the row's image and texts. num and dzstate drive the like
 * label and its colour.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class DynamicPingLunBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A missing String stays null, and CommenAdapter shows each null text field as an empty
     * string.
     */
    public static class DataBean {
        private int id;
        private int userId;
        private int dzstate;
        private int num;
        private String touxiang;
        private String nicheng;
        private String neirong;
        private String shijian;

        public String getTouxiang() {
            return touxiang;
        }

        public String getNicheng() {
            return nicheng;
        }

        public String getNeirong() {
            return neirong;
        }

        public String getShijian() {
            return shijian;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * CommenAdapter colours the like label pink only when this is 1, so any other value,
         * including a missing key that leaves 0, shows grey.
         */
        public int getDzstate() {
            return dzstate;
        }

        /**
         * setDzstate and setNum let a like or unlike update the row in place. The row's look
         * changes only after the adapter rebinds it.
         */
        public void setDzstate(int dzstate) {
            this.dzstate = dzstate;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
