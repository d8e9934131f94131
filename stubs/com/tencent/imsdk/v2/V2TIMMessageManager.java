// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): creating, sending and reading messages of the
// logged-in user through the in-process IMCloud.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    private final V2TIMManager client = V2TIMManager.getInstance();

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return IMCloud.text(text);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem();
        m.customElem.data = data;
        return m;
    }

    /** Sends to receiver (one-to-one) or to groupID; the callback gets the sender's copy. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMValueCallback<V2TIMMessage> callback) {
        String user = client.loginUser;
        int check = user == null ? 6014 : groupID != null ? IMCloud.checkMember(user, groupID) : 0;
        if (check != 0) {
            client.fail(callback, check, IMCloud.describe(check));
            return null;
        }
        // The priority argument is not passed on; in the real SDK it decides which group messages
        // are dropped first when a group sends more than its rate limit allows.
        Object r = IMCloud.send(user, message, receiver, groupID, onlineUserOnly);
        if (r instanceof Integer) {
            client.fail(callback, (Integer) r, IMCloud.describe((Integer) r));
            return null;
        }
        client.ok(callback, (V2TIMMessage) r);
        return ((V2TIMMessage) r).getMsgID();
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!client.advancedListeners.contains(listener)) client.advancedListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        client.advancedListeners.remove(listener);
    }

    /** Newest first, older than lastMsg when given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(userID, null, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(null, groupID, count, lastMsg, callback);
    }

    private void history(String userID, String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (client.loginUser == null) client.fail(callback, 6014, IMCloud.describe(6014));
        else client.ok(callback, IMCloud.history(client.loginUser, userID, groupID, count, lastMsg));
    }

    /** Deletes the message from the logged-in user's own history only. */
    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        if (client.loginUser == null) client.fail(callback, 6014, IMCloud.describe(6014));
        else if (IMCloud.delete(client.loginUser, msg)) client.ok(callback);
        else client.fail(callback, 6004, "message does not exist");
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(userID, null, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(null, groupID, callback);
    }

    private void markRead(String userID, String groupID, V2TIMCallback callback) {
        if (client.loginUser == null) client.fail(callback, 6014, IMCloud.describe(6014));
        else if (IMCloud.markRead(client.loginUser, userID, groupID)) client.ok(callback);
        else client.fail(callback, 6004, "conversation does not exist");
    }
}
