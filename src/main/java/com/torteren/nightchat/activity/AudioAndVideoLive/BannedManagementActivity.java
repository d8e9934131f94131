/*
 * Supplies the shared room-user list with its title, its list and removal paths and the jyuserid
 * parameter, and adds a room message once a removal succeeds.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.nightchat.bean.BlackPeopleDataBean;

/**
 * 禁言管理: the room's muted users; 移除 lifts the mute, and the room tells the user (type 15, maiId "2").
 */
public class BannedManagementActivity extends RoomUserListActivity {
    @Override
    String title() {
        return "禁言管理";
    }

    @Override
    String listPath() {
        return BaseNetWorkAllApi.APP_getRoomJinyanList;
    }

    @Override
    String removePath() {
        return BaseNetWorkAllApi.APP_canceljinyan;
    }

    @Override
    String removeParam() {
        return "jyuserid";
    }

    @Override
    void onRemoved(BlackPeopleDataBean.DataBean user) {
        // Runs only after the server confirms the removal with code 0.
        postRoomMessage(15, user, "2");
    }
}
