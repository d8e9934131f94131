/*
 * Holds a list of posts under data. Each post has its author's details, message, counts, medal and
 * like state, plus a short list of comments in pinglun. Only givenum and dzstate have setters, so
 * those are the only values here that can change after the reply is read.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class DynamicHotDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A missing key leaves its int at 0 and its String or List at null, so callers reading
     * xunzhang, imageList or pinglun must allow for null.
     */
    public static class DataBean {
        private int id;
        private int userid;
        private String tengxuncode;
        private String nick;
        private String pic;
        private int sex;
        private int liwujiazhi;
        private String fabuTime;
        private String message;
        private int givenum;
        private int commentnum;
        private String medal;
        private int dzstate;
        private String city;
        private String toushi;
        private int shifouzhibo;
        private int liulannum;
        private List<String> xunzhang;
        private List<String> imageList;
        private List<PinglunBean> pinglun;

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public int getSex() {
            return sex;
        }

        public int getLiwujiazhi() {
            return liwujiazhi;
        }

        public String getFabuTime() {
            return fabuTime;
        }

        public String getMessage() {
            return message;
        }

        public int getGivenum() {
            return givenum;
        }

        /**
         * Together with setDzstate, this lets a post's like count and state be updated without
         * loading the list again.
         */
        public void setGivenum(int givenum) {
            this.givenum = givenum;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public String getMedal() {
            return medal;
        }

        public int getDzstate() {
            return dzstate;
        }

        /**
         * Like the comment bean's dzstate, which CommenAdapter treats as liked only when it is 1.
         */
        public void setDzstate(int dzstate) {
            this.dzstate = dzstate;
        }

        public String getCity() {
            return city;
        }

        public String getToushi() {
            return toushi;
        }

        public int getShifouzhibo() {
            return shifouzhibo;
        }

        public int getLiulannum() {
            return liulannum;
        }

        public List<String> getXunzhang() {
            return xunzhang;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<PinglunBean> getPinglun() {
            return pinglun;
        }

        /**
         * A comment shown under a post, with a touxiang, a wenbeileixing int and a neirong.
         */
        public static class PinglunBean {
            private String touxiang;
            private int wenbeileixing;
            private String neirong;

            public String getTouxiang() {
                return touxiang;
            }

            public int getWenbeileixing() {
                return wenbeileixing;
            }

            public String getNeirong() {
                return neirong;
            }
        }
    }
}
