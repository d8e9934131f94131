/*
 * Manager list on the shared room-user list screen: supplies its title, its list and removal paths
 * and the userid parameter, and announces each successful removal.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.nightchat.bean.BlackPeopleDataBean;

/**
 * 管理员 (the owner's): the room's managers; 移除 takes the role away, and the room tells the user (type 11).
 */
public class RoomAdministratorListActivity extends RoomUserListActivity {
    @Override
    String title() {
        return "管理员";
    }

    @Override
    String listPath() {
        return BaseNetWorkAllApi.APP_getRoomAdminList;
    }

    @Override
    String removePath() {
        return BaseNetWorkAllApi.APP_removeRoomManager;
    }

    @Override
    String removeParam() {
        return "userid";
    }

    @Override
    void onRemoved(BlackPeopleDataBean.DataBean user) {
        // Type 11 with an empty maiId; the message itself carries the removed user's id.
        postRoomMessage(11, user, "");
    }
}
