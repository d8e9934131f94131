/*
 * Wraps one DataBean holding two lists, shuzhi and riqi. Their entries have the same shape, a name
 * string and an int num, but are defined as separate nested classes. The lists are independent,
 * and nothing here pairs or aligns their entries by index.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class RoomRunWaterBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ShuzhiBean> shuzhi;
        private List<RiqiBean> riqi;

        public List<ShuzhiBean> getShuzhi() {
            return shuzhi;
        }

        public List<RiqiBean> getRiqi() {
            return riqi;
        }

        public static class ShuzhiBean {
            private String name;
            private int num;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * RiqiBean repeats ShuzhiBean's fields exactly, but the two are distinct types, so an
         * entry of one cannot be placed in the other's list.
         */
        public static class RiqiBean {
            private String name;
            private int num;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
