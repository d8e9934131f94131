/*
 * Holds a result envelope of two ints plus a list of nested DataBean records, each a flat set of
 * int and String fields and one list of strings. No method computes anything: every getter returns
 * what its matching setter last stored, and a field never set keeps the Java default, 0 for ints
 * and null for Strings and lists. Callers build an instance with the no-argument constructor, fill
 * it through setters in any order, then read it back. Nothing validates values, so a null list or
 * a count that disagrees with the list size passes through unchanged.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class CallerRecordBean {
    private int code;
    /**
     * Independent of data: nothing derives it from the list, so for example count 5 with a
     * two-element list is stored as is.
     */
    private int count;
    /**
     * Null until setData is called, so readers must check before iterating.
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

    /**
     * Returns the stored reference itself, so a caller that adds to or clears the returned list
     * changes this bean's contents too.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the argument without copying, and accepts null; the caller's list and this bean share
     * one object afterwards.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list; being static, it can be created without an enclosing
     * CallerRecordBean and keeps no link back to one.
     */
    public static class DataBean {
        /**
         * The beifangwenren-prefixed fields form one group of id, nicheng, qianming, sex and
         * touxiang, mirrored by the fangwenren-prefixed group below.
         */
        private int beifangwenrencishu;
        private int beifangwenrenid;
        private String beifangwenrennicheng;
        private String beifangwenrenqianming;
        private int beifangwenrensex;
        private String beifangwenrentouxiang;
        private String city;
        /**
         * Nothing checks that this id differs from beifangwenrenid, so both groups may hold the
         * same value.
         */
        private int fangwenrenid;
        private String fangwenrennicheng;
        private String fangwenrenqianming;
        private int fangwenrensex;
        private String fangwenrentouxiang;
        /**
         * A plain String, so no date parsing or format check happens here, and sorting on it would
         * be textual rather than chronological.
         */
        private String fangwenshijian;
        private int id;
        /**
         * An int rather than a boolean, so any integer is accepted and stored.
         */
        private int shifouguanzhu;
        private int status;
        private int zhibo;
        /**
         * Null unless setXunzhang is called; an empty list and an unset list are distinct states.
         */
        private List<String> xunzhang;

        /**
         * Returns the held list reference, not a copy.
         */
        public List<String> getXunzhang() {
            return xunzhang;
        }

        public void setXunzhang(List<String> xunzhang) {
            this.xunzhang = xunzhang;
        }

        /**
         * Defaults to 0 here, whereas FriendListDataBean's zhibo starts at 2, so code reading both
         * types must not assume the same unset value.
         */
        public int getZhibo() {
            return zhibo;
        }

        public void setZhibo(int zhibo) {
            this.zhibo = zhibo;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * A count kept as a bare int with no increment method; callers replace it wholesale
         * through the setter.
         */
        public int getBeifangwenrencishu() {
            return beifangwenrencishu;
        }

        public void setBeifangwenrencishu(int beifangwenrencishu) {
            this.beifangwenrencishu = beifangwenrencishu;
        }

        public int getBeifangwenrenid() {
            return beifangwenrenid;
        }

        public void setBeifangwenrenid(int beifangwenrenid) {
            this.beifangwenrenid = beifangwenrenid;
        }

        public String getBeifangwenrennicheng() {
            return beifangwenrennicheng;
        }

        public void setBeifangwenrennicheng(String beifangwenrennicheng) {
            this.beifangwenrennicheng = beifangwenrennicheng;
        }

        public String getBeifangwenrenqianming() {
            return beifangwenrenqianming;
        }

        public void setBeifangwenrenqianming(String beifangwenrenqianming) {
            this.beifangwenrenqianming = beifangwenrenqianming;
        }

        public int getBeifangwenrensex() {
            return beifangwenrensex;
        }

        public void setBeifangwenrensex(int beifangwenrensex) {
            this.beifangwenrensex = beifangwenrensex;
        }

        public String getBeifangwenrentouxiang() {
            return beifangwenrentouxiang;
        }

        public void setBeifangwenrentouxiang(String beifangwenrentouxiang) {
            this.beifangwenrentouxiang = beifangwenrentouxiang;
        }

        public int getFangwenrenid() {
            return fangwenrenid;
        }

        public void setFangwenrenid(int fangwenrenid) {
            this.fangwenrenid = fangwenrenid;
        }

        public String getFangwenrennicheng() {
            return fangwenrennicheng;
        }

        public void setFangwenrennicheng(String fangwenrennicheng) {
            this.fangwenrennicheng = fangwenrennicheng;
        }

        public String getFangwenrenqianming() {
            return fangwenrenqianming;
        }

        public void setFangwenrenqianming(String fangwenrenqianming) {
            this.fangwenrenqianming = fangwenrenqianming;
        }

        public int getFangwenrensex() {
            return fangwenrensex;
        }

        public void setFangwenrensex(int fangwenrensex) {
            this.fangwenrensex = fangwenrensex;
        }

        public String getFangwenrentouxiang() {
            return fangwenrentouxiang;
        }

        public void setFangwenrentouxiang(String fangwenrentouxiang) {
            this.fangwenrentouxiang = fangwenrentouxiang;
        }

        public String getFangwenshijian() {
            return fangwenshijian;
        }

        /**
         * Stores the string exactly as given; no trimming or parsing.
         */
        public void setFangwenshijian(String fangwenshijian) {
            this.fangwenshijian = fangwenshijian;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShifouguanzhu() {
            return shifouguanzhu;
        }

        public void setShifouguanzhu(int shifouguanzhu) {
            this.shifouguanzhu = shifouguanzhu;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Accepts any int; no range of allowed status values is enforced.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
