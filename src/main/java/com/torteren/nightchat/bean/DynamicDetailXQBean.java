/*
 * Holds the reply for a single post. data carries the post's id, its author's id, pic, nick, sex
 * and city, its time and message, and its viewing and comment counts and two image lists.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class DynamicDetailXQBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Fields not present in a reply keep Java's defaults: 0 for ints, and null for Strings and
     * both image lists.
     */
    public static class DataBean {
        private int id;
        private int userid;
        private String pic;
        private String nick;
        private int sex;
        private String createtime;
        private String message;
        private String city;
        private int shifouzhibo;
        private String toushi;
        private int liulannum;
        private int commentnum;
        private List<String> imageList;
        private List<String> imageLists;

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public String getPic() {
            return pic;
        }

        public String getNick() {
            return nick;
        }

        public int getSex() {
            return sex;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getMessage() {
            return message;
        }

        public String getCity() {
            return city;
        }

        public int getShifouzhibo() {
            return shifouzhibo;
        }

        public String getToushi() {
            return toushi;
        }

        public int getLiulannum() {
            return liulannum;
        }

        public int getCommentnum() {
            return commentnum;
        }

        /**
         * The only setter here, so among these fields only the comment count can be changed after
         * the reply is read, without loading the post again.
         */
        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public List<String> getImageList() {
            return imageList;
        }

        /**
         * Kept apart from imageList, and either one may be null when its key is absent.
         */
        public List<String> getImageLists() {
            return imageLists;
        }
    }
}
