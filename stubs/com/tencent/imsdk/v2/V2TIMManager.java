// Stand-in for Tencent IM SDK's V2TIMManager (com.tencent.imsdk.v2, served only with native libraries and
// needing Tencent's cloud). One client of the in-process IMCloud: login state, profiles, groups, messages.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    final List<V2TIMSimpleMsgListener> simpleListeners = new ArrayList<>();
    final List<V2TIMAdvancedMsgListener> advancedListeners = new ArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    V2TIMConversationListener conversationListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    V2TIMSDKListener sdkListener;
    String loginUser;
    private boolean inited;

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // The context, sdkAppID and config are ignored, and the result is always true; the real
        // SDK uses the SDKAppID to tie the client to the app's account on Tencent's cloud.
        sdkListener = listener;
        inited = true;
        return true;
    }

    public void unInitSDK() {
        if (loginUser != null) {
            IMCloud.logout(this);
        }
        inited = false;
        sdkListener = null;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!inited) {
            fail(callback, 6013, "sdk not initialized");
        } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, 70003, "userSig invalid");
        } else {
            if (loginUser != null && !loginUser.equals(userID)) {
                IMCloud.logout(this);
            }
            // Any non-empty userSig is accepted as it is; the real SDK has the signature checked
            // by Tencent's server and fails the login when it does not match.
            IMCloud.login(this, userID);
            ok(callback);
        }
    }

    public void logout(V2TIMCallback callback) {
        IMCloud.logout(this);
        ok(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        // V2TIM_STATUS_LOGINING is never returned, since login takes effect at once here; the real
        // SDK reports it while a login is still in progress.
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, 6014, "not logged in");
            return;
        }
        IMCloud.setProfile(loginUser, info);
        ok(callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            fail(callback, 6014, "not logged in");
            return;
        }
        ok(callback, IMCloud.getProfiles(userIDList));
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (loginUser == null) {
            fail(callback, 6014, "not logged in");
            return;
        }
        String id = IMCloud.createGroup(loginUser, groupType, groupID, groupName);
        if (id == null) fail(callback, 10025, "group id has been used");
        else ok(callback, id);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        // The message argument is dropped; in the real SDK it is the join request text shown to
        // whoever approves joins in groups that need approval.
        result(callback, loginUser == null ? 6014 : IMCloud.join(loginUser, groupID));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        result(callback, loginUser == null ? 6014 : IMCloud.quit(loginUser, groupID));
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        result(callback, loginUser == null ? 6014 : IMCloud.dismiss(loginUser, groupID));
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return messageManager.sendMessage(IMCloud.text(text), userID, null, V2TIM_PRIORITY_NORMAL, false, callback);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return messageManager.sendMessage(IMCloud.text(text), null, groupID, priority, false, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return messageManager.sendMessage(messageManager.createCustomMessage(customData), null, groupID, priority, false, callback);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (!simpleListeners.contains(listener)) simpleListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (!groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    void receive(V2TIMMessage m) {
        post(() -> {
            for (V2TIMAdvancedMsgListener l : new ArrayList<>(advancedListeners)) l.onRecvNewMessage(m);
            V2TIMGroupMemberInfo sender = IMCloud.member(m.sender);
            boolean text = m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
            for (V2TIMSimpleMsgListener l : new ArrayList<>(simpleListeners)) {
                if (m.groupID == null && text) l.onRecvC2CTextMessage(m.msgID, sender, m.textElem.text);
                else if (m.groupID == null) l.onRecvC2CCustomMessage(m.msgID, sender, m.customElem.data);
                else if (text) l.onRecvGroupTextMessage(m.msgID, m.groupID, sender, m.textElem.text);
                else l.onRecvGroupCustomMessage(m.msgID, m.groupID, sender, m.customElem.data);
            }
        });
    }

    void conversationChanged(V2TIMConversation c, boolean isNew) {
        post(() -> {
            V2TIMConversationListener l = conversationListener;
            if (l == null) return;
            if (isNew) l.onNewConversation(Collections.singletonList(c));
            else l.onConversationChanged(Collections.singletonList(c));
        });
    }

    void groupNotice(Consumer<V2TIMGroupListener> notice) {
        post(() -> {
            for (V2TIMGroupListener l : new ArrayList<>(groupListeners)) notice.accept(l);
        });
    }

    void result(V2TIMCallback cb, int code) {
        if (code == 0) ok(cb);
        else fail(cb, code, IMCloud.describe(code));
    }

    void post(Runnable r) {
        handler.post(r);
    }

    void ok(V2TIMCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    void fail(V2TIMCallback cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    <T> void ok(V2TIMValueCallback<T> cb, T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    <T> void fail(V2TIMValueCallback<T> cb, int code, String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }
}
