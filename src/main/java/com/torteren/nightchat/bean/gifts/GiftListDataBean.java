package com.torteren.nightchat.bean.gifts;

import java.util.List;

/**
 * The gift panel's data: the sender's balances and one tab's gifts (for the bag, how many of each are held).
 */
public class GiftListDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int zuanshi;
        private int jinbi;
        private List<ListBean> list;

        public int getZuanshi() {
            return zuanshi;
        }

        public int getJinbi() {
            return jinbi;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private int id;
        private String name;
        private String pic;
        private int price;
        private int num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
