package com.torteren.nightchat.bean;

public class VoiceRoomDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userid;
        private int tengxuncode;
        private String nick;
        private String pic;
        private String roomname;
        private String roomcode;
        private String roomimg;
        private String roombeiimg;
        private int roombeiimgid;
        private String roomnotice;
        private int onlinenum;
        private int roompaimai;
        private int roomrole;
        private int gifteffects;
        private int passstate;
        private String roompass;
        private int meilistate;
        private int intoroomstate;
        private int iscollect;
        private int isjinyan;
        private int islahei;
        private int lastroomtxcode;
        private String defaultzuoqi;
        private XunZhangListDtoBean xunZhangListDto;

        public int getUserid() {
            return userid;
        }

        public int getTengxuncode() {
            return tengxuncode;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomcode() {
            return roomcode;
        }

        public String getRoomimg() {
            return roomimg;
        }

        public String getRoombeiimg() {
            return roombeiimg;
        }

        public int getRoombeiimgid() {
            return roombeiimgid;
        }

        public String getRoomnotice() {
            return roomnotice;
        }

        public void setRoomnotice(String roomnotice) {
            this.roomnotice = roomnotice;
        }

        public int getOnlinenum() {
            return onlinenum;
        }

        public int getRoompaimai() {
            return roompaimai;
        }

        public int getRoomrole() {
            return roomrole;
        }

        public void setRoomrole(int roomrole) {
            this.roomrole = roomrole;
        }

        public int getGifteffects() {
            return gifteffects;
        }

        public void setGifteffects(int gifteffects) {
            this.gifteffects = gifteffects;
        }

        public int getPassstate() {
            return passstate;
        }

        public void setPassstate(int passstate) {
            this.passstate = passstate;
        }

        public String getRoompass() {
            return roompass;
        }

        public int getMeilistate() {
            return meilistate;
        }

        public void setMeilistate(int meilistate) {
            this.meilistate = meilistate;
        }

        public int getIntoroomstate() {
            return intoroomstate;
        }

        public void setIntoroomstate(int intoroomstate) {
            this.intoroomstate = intoroomstate;
        }

        public int getIscollect() {
            return iscollect;
        }

        public void setIscollect(int iscollect) {
            this.iscollect = iscollect;
        }

        public int getIsjinyan() {
            return isjinyan;
        }

        public void setIsjinyan(int isjinyan) {
            this.isjinyan = isjinyan;
        }

        public int getIslahei() {
            return islahei;
        }

        public int getLastroomtxcode() {
            return lastroomtxcode;
        }

        public String getDefaultzuoqi() {
            return defaultzuoqi;
        }

        public XunZhangListDtoBean getXunZhangListDto() {
            return xunZhangListDto;
        }

        public static class XunZhangListDtoBean {
            private String haomenpic;
            private String jueweipic;
            private String mingmenpic;
            private String mingpaipic;
            private String vippic;

            public String getHaomenpic() {
                return haomenpic;
            }

            public String getJueweipic() {
                return jueweipic;
            }

            public String getMingmenpic() {
                return mingmenpic;
            }

            public String getMingpaipic() {
                return mingpaipic;
            }

            public String getVippic() {
                return vippic;
            }
        }
    }
}
