/*
 * Holds a paged result envelope with code, count, error, msg and page fields, plus a list of
 * nested DataBean records. Each record carries a beipinglun-prefixed group and a pinglun-prefixed
 * group of id, nickname, sex and picture fields, along with dongtai fields and a pinglun text.
 * Every getter returns the last value its setter stored, and unset fields stay 0 or null. Nothing
 * validates values or relates count and page to the list contents.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class CommentTongZhiBean {
    private int code;
    private int count;
    /**
     * Kept separately from code; no method combines the two, so a reader must check whichever the
     * producer fills.
     */
    private int error;
    private String msg;
    /**
     * Stored as given; no bounds check, so 0 or negative values are kept.
     */
    private int page;
    /**
     * Null until setData is called; the list is held by reference, not copied.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the shared list reference; mutating it changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the data list; static, so it needs no enclosing instance. Unlike the other
     * beans' records, it has no plain id field, only pinglunid and beipinglunid.
     */
    public static class DataBean {
        private int beipinglunid;
        private String beipinglunnicheng;
        private int beipinglunsex;
        private String beipingluntouxiang;
        /**
         * Pairs with dongtaipic below; nothing enforces that the two belong together or that
         * either is set.
         */
        private int dongtaiid;
        private String dongtaipic;
        /**
         * A raw String with no parsing, so ordering by it is textual.
         */
        private String fangwenshijian;
        /**
         * The text field of the record; stored unchanged, may be null or empty.
         */
        private String pinglun;
        /**
         * Independent of beipinglunid; both may hold the same value.
         */
        private int pinglunid;
        private String pinglunnicheng;
        private int pinglunsex;
        private String pingluntouxiang;

        /**
         * Declared ahead of the other accessors but behaves like them, returning the stored String
         * or null.
         */
        public String getDongtaipic() {
            return dongtaipic;
        }

        public void setDongtaipic(String dongtaipic) {
            this.dongtaipic = dongtaipic;
        }

        public int getBeipinglunid() {
            return beipinglunid;
        }

        public void setBeipinglunid(int beipinglunid) {
            this.beipinglunid = beipinglunid;
        }

        public String getBeipinglunnicheng() {
            return beipinglunnicheng;
        }

        public void setBeipinglunnicheng(String beipinglunnicheng) {
            this.beipinglunnicheng = beipinglunnicheng;
        }

        public int getBeipinglunsex() {
            return beipinglunsex;
        }

        public void setBeipinglunsex(int beipinglunsex) {
            this.beipinglunsex = beipinglunsex;
        }

        public String getBeipingluntouxiang() {
            return beipingluntouxiang;
        }

        public void setBeipingluntouxiang(String beipingluntouxiang) {
            this.beipingluntouxiang = beipingluntouxiang;
        }

        public int getDongtaiid() {
            return dongtaiid;
        }

        public void setDongtaiid(int dongtaiid) {
            this.dongtaiid = dongtaiid;
        }

        public String getFangwenshijian() {
            return fangwenshijian;
        }

        public void setFangwenshijian(String fangwenshijian) {
            this.fangwenshijian = fangwenshijian;
        }

        public String getPinglun() {
            return pinglun;
        }

        public void setPinglun(String pinglun) {
            this.pinglun = pinglun;
        }

        public int getPinglunid() {
            return pinglunid;
        }

        public void setPinglunid(int pinglunid) {
            this.pinglunid = pinglunid;
        }

        public String getPinglunnicheng() {
            return pinglunnicheng;
        }

        public void setPinglunnicheng(String pinglunnicheng) {
            this.pinglunnicheng = pinglunnicheng;
        }

        public int getPinglunsex() {
            return pinglunsex;
        }

        public void setPinglunsex(int pinglunsex) {
            this.pinglunsex = pinglunsex;
        }

        public String getPingluntouxiang() {
            return pingluntouxiang;
        }

        /**
         * Last accessor of the record; like the rest, it assigns without checks.
         */
        public void setPingluntouxiang(String pingluntouxiang) {
            this.pingluntouxiang = pingluntouxiang;
        }
    }
}
