/*
 * Holds a paged result envelope with code, count, error, msg and page, plus a list of nested
 * DataBean records. Each record has a beidianzan-prefixed group and a dianzan-prefixed group of
 * id, nickname, sex and picture fields, with dongtai fields, a time string and its own id. Getters
 * return what setters last stored, and unset fields stay 0 or null. No ordering of calls is
 * required and nothing ties count or page to the list size.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class DianZaninformBean {
    private int code;
    private int count;
    /**
     * Stored apart from code with no combining logic; a caller must pick which one to test.
     */
    private int error;
    private String msg;
    private int page;
    /**
     * Null until setData; held by reference, so later changes to the caller's list show through
     * getData.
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
     * Returns the stored reference, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list; static and independent of any enclosing instance.
     */
    public static class DataBean {
        /**
         * Beidianzan-prefixed group: id, nickname, sex and picture, mirrored by the
         * dianzan-prefixed group below.
         */
        private int beidianzanid;
        private String beidianzannicheng;
        private int beidianzansex;
        private String beidianzantouxiang;
        /**
         * Not compared with beidianzanid anywhere, so equal values are accepted.
         */
        private int dianzanid;
        private String dianzannicheng;
        private int dianzansex;
        private String dianzantouxiang;
        private int dongtaiid;
        /**
         * Pairs with dongtaiid; both are set separately and nothing keeps them consistent.
         */
        private String dongtaipic;
        /**
         * Kept as an unparsed String, so no date format is checked.
         */
        private String fangwenshijian;
        /**
         * Separate from both dianzanid and beidianzanid; nothing derives one from another.
         */
        private int id;

        public String getDongtaipic() {
            return dongtaipic;
        }

        public void setDongtaipic(String dongtaipic) {
            this.dongtaipic = dongtaipic;
        }

        public int getBeidianzanid() {
            return beidianzanid;
        }

        public void setBeidianzanid(int beidianzanid) {
            this.beidianzanid = beidianzanid;
        }

        public String getBeidianzannicheng() {
            return beidianzannicheng;
        }

        public void setBeidianzannicheng(String beidianzannicheng) {
            this.beidianzannicheng = beidianzannicheng;
        }

        public int getBeidianzansex() {
            return beidianzansex;
        }

        public void setBeidianzansex(int beidianzansex) {
            this.beidianzansex = beidianzansex;
        }

        public String getBeidianzantouxiang() {
            return beidianzantouxiang;
        }

        public void setBeidianzantouxiang(String beidianzantouxiang) {
            this.beidianzantouxiang = beidianzantouxiang;
        }

        public int getDianzanid() {
            return dianzanid;
        }

        public void setDianzanid(int dianzanid) {
            this.dianzanid = dianzanid;
        }

        public String getDianzannicheng() {
            return dianzannicheng;
        }

        public void setDianzannicheng(String dianzannicheng) {
            this.dianzannicheng = dianzannicheng;
        }

        public int getDianzansex() {
            return dianzansex;
        }

        public void setDianzansex(int dianzansex) {
            this.dianzansex = dianzansex;
        }

        public String getDianzantouxiang() {
            return dianzantouxiang;
        }

        public void setDianzantouxiang(String dianzantouxiang) {
            this.dianzantouxiang = dianzantouxiang;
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

        public int getId() {
            return id;
        }

        /**
         * Accepts any int, including 0, which is also the unset default.
         */
        public void setId(int id) {
            this.id = id;
        }
    }
}
