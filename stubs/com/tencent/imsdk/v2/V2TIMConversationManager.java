// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): the logged-in user's conversations, newest first.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {
    private final V2TIMManager client = V2TIMManager.getInstance();

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        client.conversationListener = listener;
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (client.loginUser == null) {
            client.fail(callback, 6014, IMCloud.describe(6014));
            return;
        }
        List<V2TIMConversation> all = IMCloud.conversationList(client.loginUser);
        // Here nextSeq is a plain offset into the list, whereas the SDK treats it as an opaque
        // cursor that starts at 0.
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + count);
        V2TIMConversationResult r = new V2TIMConversationResult();
        r.conversationList = all.subList(from, to);
        r.nextSeq = to;
        r.finished = to >= all.size();
        client.ok(callback, r);
    }
}
