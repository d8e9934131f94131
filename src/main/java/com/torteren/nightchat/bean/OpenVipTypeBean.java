/*
 * Wraps one DataBean with the ints dengji, yue, jidu and nian and the string daoqitime. It is
 * read-only: values come only from reflection, and an unset int reads 0, which cannot be told
 * apart from a real zero.
 */
package com.torteren.nightchat.bean;

public class OpenVipTypeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int dengji;
        private String daoqitime;
        private int yue;
        private int jidu;
        private int nian;

        public int getDengji() {
            return dengji;
        }

        public String getDaoqitime() {
            return daoqitime;
        }

        public int getYue() {
            return yue;
        }

        public int getJidu() {
            return jidu;
        }

        public int getNian() {
            return nian;
        }
    }
}
