package com.torteren.nightchat.bean;

import java.util.List;

public class WithDrawMoneyListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ktxmoney;
        private List<ListBean> list;

        public String getKtxmoney() {
            return ktxmoney;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int money;

            public int getMoney() {
                return money;
            }
        }
    }
}
