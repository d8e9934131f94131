/*
 * Plays another user's IM client alongside the device under test. The constructor logs a fresh
 * V2TIMManager in as the given id and records each new message it receives as text. The other
 * methods write straight into IMCloud's static state, so the device's own client sees their
 * effects. reset clears that shared state between tests.
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A second device's IM client in the test's process, as the IM cloud sees it: logged in as another user (setting
 * its nickname unless null, as the app does at log-in), it joins
 * groups, writes group attributes, sends text or custom messages (one-to-one or to a group) and keeps every
 * message it receives (custom data as text).
 */
public final class IMPeer {
    public final String id;
    /**
     * Text messages are stored as their text and any other message as its custom data decoded as
     * UTF-8, in arrival order.
     */
    public final List<String> received = new ArrayList<>();
    private final V2TIMManager client = new V2TIMManager();

    public IMPeer(String id, String nick) {
        this.id = id;
        client.initSDK(null, 0, null, null);
        client.login(id, "sig", null);
        V2TIMUserFullInfo p = new V2TIMUserFullInfo();
        p.nickName = nick;
        // A null nickname leaves the cloud profile untouched.
        if (nick != null) IMCloud.setProfile(id, p);
        client.advancedListeners.add(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage m) {
                received.add(m.textElem != null ? m.textElem.text : new String(m.customElem.data, StandardCharsets.UTF_8));
            }
        });
    }

    /** A fresh cloud: no one online, no profiles, groups or conversations (each test's device starts on its own). */
    public static synchronized void reset() {
        IMCloud.online.clear();
        IMCloud.profiles.clear();
        IMCloud.groups.clear();
        IMCloud.conversations.clear();
    }

    /** Sets the peer's self-signature (the rooms read a seated user's charm and frame from it), as its client does. */
    public void signature(String text) {
        V2TIMUserFullInfo p = new V2TIMUserFullInfo();
        p.selfSignature = text;
        IMCloud.setProfile(id, p);
    }

    public int join(String groupID) {
        return IMCloud.join(id, groupID);
    }

    public int setAttributes(String groupID, Map<String, String> attrs) {
        // The last argument is passed as false, and IMCloud's result code is returned unchanged.
        return IMCloud.setAttributes(id, groupID, attrs, false);
    }

    public void dismiss(String groupID) {
        IMCloud.dismiss(id, groupID);
    }

    /** Sends text (custom=false) or custom data to a user or (toUser null) to a group. */
    public void send(String toUser, String groupID, String content, boolean custom) {
        // Custom content is sent as UTF-8 bytes, the same encoding the receiver uses to turn the
        // bytes back into text.
        V2TIMMessage m = custom ? V2TIMManager.getMessageManager().createCustomMessage(content.getBytes(StandardCharsets.UTF_8)) : IMCloud.text(content);
        IMCloud.send(id, m, toUser, groupID);
    }
}
