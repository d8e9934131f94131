/*
 * Fills in the shared room-user list with its title, its list and removal paths and the lhuserid
 * parameter. No room message follows a removal, because onRemoved keeps the empty default.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;

/**
 * 房间黑名单: the users blacklisted from the room; 移除 lets them in again.
 */
public class RoomBlackListLHActivity extends RoomUserListActivity {
    @Override
    String title() {
        return "房间黑名单";
    }

    @Override
    String listPath() {
        return BaseNetWorkAllApi.APP_getRoomLaheiList;
    }

    @Override
    String removePath() {
        return BaseNetWorkAllApi.APP_qxroomlahei;
    }

    @Override
    String removeParam() {
        return "lhuserid";
    }
}
