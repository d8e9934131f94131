/*
 * A two-level read-only holder. data holds the string zongmoney, the int counts zuijianum,
 * hongbaoHum and allnum, and a list of ListBean entries with room and user strings, an int jine
 * and the string lingqumoney. All values arrive only by reflection, and the getters return them
 * unchanged.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class RedPackLQBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * zongmoney is a String while the counts beside it are ints, and nothing here ties the
         * size of list to any of those counts.
         */
        private String zongmoney;
        private int zuijianum;
        private int hongbaoHum;
        private int allnum;
        private List<ListBean> list;

        public String getZongmoney() {
            return zongmoney;
        }

        public int getZuijianum() {
            return zuijianum;
        }

        public int getHongbaoHum() {
            return hongbaoHum;
        }

        public int getAllnum() {
            return allnum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String roompic;
            private String roomname;
            private String pic;
            private String nick;
            /**
             * jine is an int but lingqumoney is a String, so the two amounts need different
             * handling: jine is ready for arithmetic, while lingqumoney must be parsed first.
             */
            private int jine;
            private String lingqumoney;
            private String createtime;

            public String getRoompic() {
                return roompic;
            }

            public String getRoomname() {
                return roomname;
            }

            public String getPic() {
                return pic;
            }

            public String getNick() {
                return nick;
            }

            public int getJine() {
                return jine;
            }

            public String getLingqumoney() {
                return lingqumoney;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
