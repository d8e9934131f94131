/*
 * Holds a paged result envelope with code, count, error, msg and page, plus a list of nested
 * DataBean records. Each record has a bgz-prefixed group and a followed-prefixed group of grade,
 * sign, nickname, picture and sex fields, with userid and followeduserid, time strings, status
 * flags and a string list. Getters return what setters last stored; unset fields keep Java
 * defaults, except zhibo, which starts at 2. Nothing checks values or links count and page to the
 * list.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class FriendListDataBean {
    private int code;
    private int count;
    /**
     * Independent of code; no method reconciles them.
     */
    private int error;
    private String msg;
    private int page;
    /**
     * Null until setData; stored and returned by reference.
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
     * Returns the held list itself, so edits by the caller affect this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list; static, so it can be built without a FriendListDataBean.
     */
    public static class DataBean {
        /**
         * Grades are Strings here, not ints, so numeric comparison needs parsing by the caller.
         */
        private String bgzgrade;
        private String bgzmysign;
        private String bgznick;
        private String bgzpic;
        private int bgzsex;
        private String city;
        /**
         * Creation and update times are plain Strings; nothing parses them or checks that
         * updatetime is not before createtime.
         */
        private String createtime;
        private String followedgrade;
        private String followedmysign;
        private String followednick;
        private String followedpic;
        private int followedsex;
        /**
         * Separate from userid below; nothing checks whether the two differ.
         */
        private int followeduserid;
        private int id;
        /**
         * An int, not a boolean, so any integer is stored.
         */
        private int shifouhuguan;
        private int status;
        /**
         * A plain String with no format check.
         */
        private String texcode;
        /**
         * Null until set; read through getToushi.
         */
        private String toushi;
        private String updatetime;
        private int userid;
        /**
         * Starts at 2 rather than 0, so a record whose setter is never called reports 2;
         * CallerRecordBean's zhibo starts at 0 instead, so code handling both must not assume one
         * default.
         */
        private  int zhibo=2;
        /**
         * Null until setXunzhang; an empty list and an unset one differ.
         */
        private List<String> xunzhang;

        public String getToushi() {
            return toushi;
        }

        public void setToushi(String toushi) {
            this.toushi = toushi;
        }

        public String getTexcode() {
            return texcode;
        }

        public void setTexcode(String texcode) {
            this.texcode = texcode;
        }

        public int getZhibo() {
            return zhibo;
        }

        /**
         * Overwrites the initial 2 with any int, including 0.
         */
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
         * Returns the stored reference, not a copy.
         */
        public List<String> getXunzhang() {
            return xunzhang;
        }

        public void setXunzhang(List<String> xunzhang) {
            this.xunzhang = xunzhang;
        }

        public String getBgzgrade() {
            return bgzgrade;
        }

        public void setBgzgrade(String bgzgrade) {
            this.bgzgrade = bgzgrade;
        }

        public String getBgzmysign() {
            return bgzmysign;
        }

        public void setBgzmysign(String bgzmysign) {
            this.bgzmysign = bgzmysign;
        }

        public String getBgznick() {
            return bgznick;
        }

        public void setBgznick(String bgznick) {
            this.bgznick = bgznick;
        }

        public String getBgzpic() {
            return bgzpic;
        }

        public void setBgzpic(String bgzpic) {
            this.bgzpic = bgzpic;
        }

        public int getBgzsex() {
            return bgzsex;
        }

        public void setBgzsex(int bgzsex) {
            this.bgzsex = bgzsex;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getFollowedgrade() {
            return followedgrade;
        }

        public void setFollowedgrade(String followedgrade) {
            this.followedgrade = followedgrade;
        }

        public String getFollowedmysign() {
            return followedmysign;
        }

        public void setFollowedmysign(String followedmysign) {
            this.followedmysign = followedmysign;
        }

        public String getFollowednick() {
            return followednick;
        }

        public void setFollowednick(String followednick) {
            this.followednick = followednick;
        }

        public String getFollowedpic() {
            return followedpic;
        }

        public void setFollowedpic(String followedpic) {
            this.followedpic = followedpic;
        }

        public int getFollowedsex() {
            return followedsex;
        }

        public void setFollowedsex(int followedsex) {
            this.followedsex = followedsex;
        }

        /**
         * Returns 0 when never set, which a caller cannot tell apart from a stored 0.
         */
        public int getFolloweduserid() {
            return followeduserid;
        }

        public void setFolloweduserid(int followeduserid) {
            this.followeduserid = followeduserid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShifouhuguan() {
            return shifouhuguan;
        }

        public void setShifouhuguan(int shifouhuguan) {
            this.shifouhuguan = shifouhuguan;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public int getUserid() {
            return userid;
        }

        /**
         * Accepts any int without a check.
         */
        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
