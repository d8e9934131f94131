package com.torteren.nightchat.bean;

public class UserDefinedSignatureBean {
    private String charmNum;
    private String headWear;
    private String headHalo;
    private String hammer;
    private int nobleid;

    public String getCharmNum() {
        return charmNum;
    }

    public void setCharmNum(String charmNum) {
        this.charmNum = charmNum;
    }

    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public String getHeadHalo() {
        return headHalo;
    }

    public void setHeadHalo(String headHalo) {
        this.headHalo = headHalo;
    }

    public String getHammer() {
        return hammer;
    }

    public int getNobleid() {
        return nobleid;
    }
}
