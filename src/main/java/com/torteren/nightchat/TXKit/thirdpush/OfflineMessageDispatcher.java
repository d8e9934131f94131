/*
 * Turns the extras of a notification-click intent into an OfflineMessageBean, returning null
 * instead of throwing whenever anything is missing or malformed.
 */
package com.torteren.nightchat.TXKit.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.OfflineMessageBean;

import org.json.JSONObject;

/**
 * 解析离线推送点击带来的会话信息：extra "ext" = {"entity":{"chatType":1,"sender":"..."}}
 */
public class OfflineMessageDispatcher {

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        String ext = bundle == null ? null : bundle.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            // Gson maps only the inner entity object, so its keys must match the bean's field
            // names.
            JSONObject entity = new JSONObject(ext).optJSONObject("entity");
            if (entity == null) {
                return null;
            }
            OfflineMessageBean bean = new Gson().fromJson(entity.toString(), OfflineMessageBean.class);
            // A bean without a sender is treated as no message at all.
            return TextUtils.isEmpty(bean.sender) ? null : bean;
        } catch (Exception e) {
            return null;
        }
    }
}
