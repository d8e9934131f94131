/*
 * Serializable result holding a room's selected songs. data is null when the reply has none. Each
 * DataBean's name is shown in the list and its url is passed to the player.
 */
package com.tencent.liteav.audiosettingkit;

import java.io.Serializable;
import java.util.List;

/** The room's chosen background music (API getxuanzhonglist). */
public class RoomPlayMusicBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
