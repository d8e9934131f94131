/*
 * Holds one entry's sex code, picture and nick in a nested DataBean, read only through getters;
 * nothing here sets them.
 */
package com.torteren.nightchat.bean;

public class SpeedDatingSYBean {

    public static class DataBean {
        private int sex;
        private String pic;
        private String nick;

        public int getSex() {
            return sex;
        }

        public String getPic() {
            return pic;
        }

        public String getNick() {
            return nick;
        }
    }
}
