/*
 * Has three levels: data wraps a DataBean whose only content is a list of ListBean entries. Each
 * entry has an int userid, pic, nick, an int sex, an int shuzhi and its own list of strings.
 * Values are set only by reflection and returned as stored.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class RichMainListDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int userid;
            private String pic;
            private String nick;
            private int sex;
            private int shuzhi;
            /**
             * This inner field shares the name list with the outer DataBean field, but it holds
             * plain strings per entry rather than ListBean objects.
             */
            private List<String> list;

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

            public int getShuzhi() {
                return shuzhi;
            }

            public List<String> getList() {
                return list;
            }
        }
    }
}
