/*
 * The outer class has no members of its own; only the nested DataBean holds data, as two read-only
 * strings.
 */
package com.torteren.nightchat.bean;

public class GroupHistoryDataBean {

    public static class DataBean {
        private String touxiang;
        private String text;

        public String getTouxiang() {
            return touxiang;
        }

        public String getText() {
            return text;
        }
    }
}
