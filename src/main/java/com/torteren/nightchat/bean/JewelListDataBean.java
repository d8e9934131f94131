/*
 * A two-level read-only holder: data holds a double rechargeRatio, a string yue and a list of
 * ListBean entries, each with a money amount and a name.
 */
package com.torteren.nightchat.bean;

import java.util.List;

public class JewelListDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double rechargeRatio;
        private String yue;
        private List<ListBean> list;

        public double getRechargeRatio() {
            return rechargeRatio;
        }

        public String getYue() {
            return yue;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * money is a double, so any arithmetic on it inherits binary floating-point rounding;
             * for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double money;
            private String name;

            public double getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }
        }
    }
}
