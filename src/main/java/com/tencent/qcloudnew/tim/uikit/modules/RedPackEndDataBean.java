/*
 * Read-only holder for a red-pack claim result: a root with one data object that carries a single
 * user record and a list of claim records. Nothing in the shown code assigns any field, so every
 * getter returns null or 0 until something fills the fields reflectively by name. Callers must
 * null-check data, userdata and lingqulist before reading through them.
 */
package com.tencent.qcloudnew.tim.uikit.modules;

import java.util.List;

/**
 * 领取红包结果
 */
public class RedPackEndDataBean {
    /**
     * No constructor or setter assigns this field, so it stays null unless it is filled from
     * outside.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A primitive int, so it reads 0 when never filled; no value is checked or interpreted
         * here.
         */
        private int leixing;
        private UserdataBean userdata;
        /**
         * The getter returns this same list reference, not a copy, so changes made by a caller
         * show in the bean; it may be null.
         */
        private List<LingqulistBean> lingqulist;

        public int getLeixing() {
            return leixing;
        }

        public UserdataBean getUserdata() {
            return userdata;
        }

        public List<LingqulistBean> getLingqulist() {
            return lingqulist;
        }

        /**
         * A single user record; it shares most field names with LingqulistBean but has shuoming
         * where the claim record has lingqutime.
         */
        public static class UserdataBean {
            private String pic;
            private String nick;
            private String shuoming;
            private int sex;
            private String jueweipic;
            private String haomenpic;
            private String mingmenpic;
            /**
             * A primitive int, so it defaults to 0 when never filled.
             */
            private int shuliang;

            public String getPic() {
                return pic;
            }

            public String getNick() {
                return nick;
            }

            public String getShuoming() {
                return shuoming;
            }

            public int getSex() {
                return sex;
            }

            public String getJueweipic() {
                return jueweipic;
            }

            public String getHaomenpic() {
                return haomenpic;
            }

            public String getMingmenpic() {
                return mingmenpic;
            }

            public int getShuliang() {
                return shuliang;
            }
        }

        /**
         * One entry of lingqulist; it has the same user fields as UserdataBean plus lingqutime.
         */
        public static class LingqulistBean {
            private String pic;
            private String nick;
            /**
             * Kept as raw text; nothing here parses it into a time value.
             */
            private String lingqutime;
            private int shuliang;
            private int sex;
            private String jueweipic;
            private String haomenpic;
            private String mingmenpic;

            public String getPic() {
                return pic;
            }

            public String getNick() {
                return nick;
            }

            public String getLingqutime() {
                return lingqutime;
            }

            public int getShuliang() {
                return shuliang;
            }

            public int getSex() {
                return sex;
            }

            public String getJueweipic() {
                return jueweipic;
            }

            public String getHaomenpic() {
                return haomenpic;
            }

            public String getMingmenpic() {
                return mingmenpic;
            }
        }
    }
}
