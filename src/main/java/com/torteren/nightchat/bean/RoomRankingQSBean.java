/*
 * Wraps one DataBean whose only field is a list of strings, returned as stored by getList.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class RoomRankingQSBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
