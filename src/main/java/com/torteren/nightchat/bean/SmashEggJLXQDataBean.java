package com.torteren.nightchat.bean;

public class SmashEggJLXQDataBean {
    private String liwupic;
    private String liwuname;
    private int num;

    public String getLiwupic() {
        return liwupic;
    }

    public String getLiwuname() {
        return liwuname;
    }

    public int getNum() {
        return num;
    }
}
