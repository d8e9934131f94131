/*
 * Static entry point for the IM SDK. init keeps the context, makes sure an SDK config exists, and
 * starts V2TIMManager with three listeners: session loss posts EvenKickedOfflineLogin,
 * conversation updates go to ConversationManagerKit, and new messages pass to postServerEvent.
 * postServerEvent turns coded JSON messages into EventBus events. login adapts the SDK callback to
 * IUIKitCallBack, and unInit tears down conversations and logs out, so init must come before both.
 */
package com.tencent.qcloudnew.tim.uikit;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.modules.RoomRecePtionServerMainGifsBean;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfoUtil;
import com.torteren.nightchat.bean.EvenBus.EvenKickedOfflineLogin;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.bean.RoomRecePtionServerHoalBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;

/**
 * 聊天组件入口：初始化IM、登录、反初始化
 */
public class TUIKit {
    private static Context sAppContext;
    /**
     * A single static instance, so every registration uses the same listener object.
     */
    private static final V2TIMAdvancedMsgListener sMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            postServerEvent(MessageInfoUtil.getText(msg));
        }
    };

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context;
        V2TIMSDKConfig sdkConfig = configs.getSdkConfig();
        // A missing config is created and stored back, so later getSdkConfig calls return the one
        // passed to the SDK.
        if (sdkConfig == null) {
            sdkConfig = new V2TIMSDKConfig();
            configs.setSdkConfig(sdkConfig);
        }
        V2TIMManager.getInstance().initSDK(context, sdkAppID, sdkConfig, new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                // true means kicked offline and false (below) means the user signature expired,
                // letting subscribers tell the two apart.
                EventBus.getDefault().post(new EvenKickedOfflineLogin(true));
            }

            @Override
            public void onUserSigExpired() {
                EventBus.getDefault().post(new EvenKickedOfflineLogin(false));
            }
        });
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                ConversationManagerKit.getInstance().onRefreshConversation(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                ConversationManagerKit.getInstance().onRefreshConversation(conversationList);
            }
        });
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sMsgListener);
    }

    /**
     * 服务端推送的JSON消息（带 code）转为页面订阅的事件：20 房间礼物，21 光环，23 全站礼物飘屏
     */
    private static void postServerEvent(String text) {
        // A cheap filter that skips ordinary chat text before any JSON parsing.
        if (text == null || !text.startsWith("{") || !text.contains("code")) {
            return;
        }
        try {
            // optInt gives 0 when "code" is missing or not a number, and 0 matches no event. For
            // example, {"code":21,...} posts a RoomRecePtionServerHoalBean.
            int code = new JSONObject(text).optInt("code");
            Class<?> event = code == 20 ? RoomRecePtionServerGifsBean.class : code == 21 ? RoomRecePtionServerHoalBean.class
                    : code == 23 ? RoomRecePtionServerMainGifsBean.class : null;
            if (event != null) {
                EventBus.getDefault().post(new Gson().fromJson(text, event));
            }
        } catch (Exception e) {
            // Malformed JSON or a Gson mismatch is printed and dropped, so one bad message does
            // not disturb the listener.
            e.printStackTrace();
        }
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Success always reports null data.
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }
        });
    }

    /**
     * 登出时反初始化，IMSDK会登出
     */
    public static void unInit() {
        // Conversations are torn down before logout; the logout result is ignored because no
        // callback is passed.
        ConversationManagerKit.getInstance().destroyConversation();
        V2TIMManager.getInstance().logout(null);
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
