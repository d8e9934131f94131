// Stand-in for Tencent's IM cloud service that the IM SDK talks to: keeps profiles, groups (members and
// attributes), each user's conversations with their messages and unread counts in memory, and delivers to
// the logged-in clients (V2TIMManager) as the service would. Its public methods are the service's server API
// (import an account, create a group, send as a user, kick a user offline), for the app's backend stand-in.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public final class IMCloud {
    static final String AVCHATROOM = "AVChatRoom", CHATROOM = "ChatRoom";
    static final Map<String, V2TIMManager> online = new HashMap<>();
    static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    static final Map<String, Group> groups = new HashMap<>();
    static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    private static long seq;

    static final class Group {
        String id, type, name, owner;
        final LinkedHashSet<String> members = new LinkedHashSet<>();
        final LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        /** A ChatRoom group's messages, kept by the service for members who join later; user/msgID each member deleted. */
        final List<V2TIMMessage> history = new ArrayList<>();
        final Set<String> deleted = new HashSet<>();
    }

    private IMCloud() {
    }

    /** Server API: imports an account with its nickname and avatar (a second import updates them). */
    public static synchronized void importAccount(String userID, String nick, String faceUrl) {
        V2TIMUserFullInfo p = profile(userID);
        p.nickName = nick;
        p.faceUrl = faceUrl;
    }

    /** Server API: creates a group owned by owner (who becomes its first member). Null if the id is taken. */
    public static synchronized String createGroup(String owner, String groupType, String groupID, String groupName) {
        String id = groupID != null && !groupID.isEmpty() ? groupID : "@TGS#" + (++seq);
        if (groups.containsKey(id)) return null;
        Group g = new Group();
        g.id = id;
        g.type = groupType;
        g.name = groupName;
        g.owner = owner;
        g.members.add(owner);
        groups.put(id, g);
        return id;
    }

    /** Server API: sends a text message as user from to a group (from need not be a member). */
    public static synchronized void sendGroupText(String from, String groupID, String text) {
        if (groups.containsKey(groupID)) send(from, text(text), null, groupID);
    }

    /** Server API: sends a text message as user from to user to. */
    public static synchronized void sendC2CText(String from, String to, String text) {
        send(from, text(text), to, null);
    }

    /** Server API: logs the user out of the service; the client is told it was kicked offline. */
    public static synchronized void kickOffline(String userID) {
        V2TIMManager c = online.remove(userID);
        if (c != null) kicked(c);
    }

    private static void kicked(V2TIMManager c) {
        c.loginUser = null;
        if (c.sdkListener != null) c.post(c.sdkListener::onKickedOffline);
    }

    static String describe(int code) {
        switch (code) {
            case 6014: return "not logged in";
            case 10004: return "group type does not support attributes";
            case 10007: return "not a group member or no permission";
            case 10009: return "the group owner cannot quit";
            case 10010: return "group does not exist";
            case 10013: return "already a group member";
            default: return "error " + code;
        }
    }

    static synchronized int checkMember(String user, String groupID) {
        Group g = groups.get(groupID);
        return g == null ? 10010 : g.members.contains(user) ? 0 : 10007;
    }

    static V2TIMMessage text(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem();
        m.textElem.text = text;
        return m;
    }

    static synchronized void login(V2TIMManager client, String userID) {
        profile(userID);
        V2TIMManager old = online.put(userID, client);
        client.loginUser = userID;
        if (old != null && old != client) kicked(old);
    }

    static synchronized void logout(V2TIMManager client) {
        if (client.loginUser != null && online.get(client.loginUser) == client) {
            online.remove(client.loginUser);
        }
        client.loginUser = null;
    }

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo p = profiles.get(userID);
        if (p == null) {
            p = new V2TIMUserFullInfo();
            p.userID = userID;
            profiles.put(userID, p);
        }
        return p;
    }

    static synchronized void setProfile(String userID, V2TIMUserFullInfo info) {
        V2TIMUserFullInfo p = profile(userID);
        if (info.nickName != null) p.nickName = info.nickName;
        if (info.faceUrl != null) p.faceUrl = info.faceUrl;
        if (info.selfSignature != null) p.selfSignature = info.selfSignature;
        if (info.customInfo != null) p.customInfo.putAll(info.customInfo);
    }

    static synchronized List<V2TIMUserFullInfo> getProfiles(List<String> userIDs) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDs) {
            V2TIMUserFullInfo p = profiles.get(id);
            if (p != null) list.add(p.copy());
        }
        return list;
    }

    static V2TIMGroupMemberInfo member(String userID) {
        return member(userID, new V2TIMGroupMemberInfo());
    }

    private static <T extends V2TIMGroupMemberInfo> T member(String userID, T m) {
        V2TIMUserFullInfo p = profile(userID);
        m.userID = userID;
        m.nickName = p.nickName;
        m.faceUrl = p.faceUrl;
        return m;
    }

    /** A conversation of user (created on first use); key is the peer user or the group. */
    static V2TIMConversation conv(String user, String peer, Group g) {
        Map<String, V2TIMConversation> map = conversations.get(user);
        if (map == null) conversations.put(user, map = new LinkedHashMap<>());
        String id = id(peer, g != null ? g.id : null);
        V2TIMConversation c = map.get(id);
        if (c == null) {
            c = new V2TIMConversation();
            c.conversationID = id;
            c.type = g != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
            c.userID = g != null ? null : peer;
            c.groupID = g != null ? g.id : null;
            c.groupType = g != null ? g.type : null;
            map.put(id, c);
        }
        return c;
    }

    private static String id(String peer, String groupID) {
        return groupID != null ? "group_" + groupID : "c2c_" + peer;
    }

    /** User's conversation with peer or in the group; null when there is none yet. */
    private static V2TIMConversation find(String user, String peer, String groupID) {
        Map<String, V2TIMConversation> map = conversations.get(user);
        return map == null ? null : map.get(id(peer, groupID));
    }

    static V2TIMConversation snapshot(V2TIMConversation c) {
        V2TIMConversation s = c.snapshot();
        if (c.groupID != null) {
            Group g = groups.get(c.groupID);
            s.showName = g != null && g.name != null ? g.name : c.groupID;
        } else {
            V2TIMUserFullInfo p = profile(c.userID);
            s.showName = p.nickName != null && !p.nickName.isEmpty() ? p.nickName : c.userID;
            s.faceUrl = p.faceUrl;
        }
        return s;
    }

    /** Stores and delivers a message; returns the sender's copy. Errors come back as an int code. */
    static synchronized Object send(String from, V2TIMMessage m, String toUser, String groupID) {
        return send(from, m, toUser, groupID, false);
    }

    /** onlineUserOnly: delivered to the online receivers only, kept in no conversation and not counted unread. */
    static synchronized Object send(String from, V2TIMMessage m, String toUser, String groupID, boolean onlineUserOnly) {
        V2TIMUserFullInfo p = profile(from);
        m.msgID = "msg-" + (++seq);
        m.sender = from;
        m.nickName = p.nickName;
        m.faceUrl = p.faceUrl;
        m.groupID = groupID;
        m.timestamp = System.currentTimeMillis() / 1000;
        // seq and msgID share one counter with the generated group IDs, so seq rises across every
        // conversation and group; on the service a group message's seq counts within its own
        // group.
        m.seq = seq;
        if (groupID != null) {
            Group g = groups.get(groupID);
            if (g == null) return 10010;
            if (CHATROOM.equals(g.type) && !onlineUserOnly) g.history.add(m.copyFor(from, null));
            for (String u : g.members) {
                V2TIMMessage copy = m.copyFor(u, null);
                if (!AVCHATROOM.equals(g.type) && !onlineUserOnly) store(u, conv(u, null, g), copy);
                if (!u.equals(from)) deliver(u, copy);
            }
            return m.copyFor(from, null);
        }
        V2TIMMessage copy = m.copyFor(toUser, from);
        if (!onlineUserOnly) {
            store(from, conv(from, toUser, null), m.copyFor(from, toUser));
            store(toUser, conv(toUser, from, null), copy);
        }
        if (!toUser.equals(from)) deliver(toUser, copy);
        return m.copyFor(from, toUser);
    }

    private static void store(String user, V2TIMConversation c, V2TIMMessage m) {
        boolean isNew = c.lastMessage == null;
        c.history.add(m);
        c.lastMessage = m;
        if (!m.self) c.unreadCount++;
        V2TIMManager client = online.get(user);
        if (client != null) client.conversationChanged(snapshot(c), isNew);
    }

    private static void deliver(String user, V2TIMMessage m) {
        V2TIMManager client = online.get(user);
        if (client != null) client.receive(m);
    }

    static synchronized boolean markRead(String user, String peer, String groupID) {
        V2TIMConversation c = find(user, peer, groupID);
        if (c == null) return false;
        for (V2TIMMessage m : c.history) m.read = true;
        if (c.unreadCount > 0) {
            c.unreadCount = 0;
            V2TIMManager client = online.get(user);
            if (client != null) client.conversationChanged(snapshot(c), false);
        }
        return true;
    }

    static synchronized boolean delete(String user, V2TIMMessage msg) {
        V2TIMConversation c = find(user, msg.userID, msg.groupID);
        Group hall = hall(msg.groupID);
        boolean kept = hall != null && hall.deleted.add(user + "/" + msg.msgID);
        if (c == null || !c.history.removeIf(m -> m.msgID.equals(msg.msgID))) return kept;
        c.lastMessage = c.history.isEmpty() ? c.lastMessage : c.history.get(c.history.size() - 1);
        return true;
    }

    static synchronized List<V2TIMMessage> history(String user, String peer, String groupID, int count, V2TIMMessage last) {
        List<V2TIMMessage> list = new ArrayList<>();
        V2TIMConversation c = find(user, peer, groupID);
        Group hall = hall(groupID);
        if (c == null && hall == null) return list;
        List<V2TIMMessage> all = hall != null ? hall.history : c.history;
        for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
            V2TIMMessage m = hall != null ? all.get(i).copyFor(user, null) : all.get(i);
            if ((last == null || m.seq < last.seq) && (hall == null || !hall.deleted.contains(user + "/" + m.msgID))) list.add(m);
        }
        return list;
    }

    /** The ChatRoom group of that id, whose messages the service keeps for all who enter; null for other groups. */
    private static Group hall(String groupID) {
        Group g = groupID == null ? null : groups.get(groupID);
        return g != null && CHATROOM.equals(g.type) ? g : null;
    }

    static synchronized List<V2TIMConversation> conversationList(String user) {
        List<V2TIMConversation> list = new ArrayList<>();
        Map<String, V2TIMConversation> map = conversations.get(user);
        if (map != null) {
            for (V2TIMConversation c : map.values()) list.add(snapshot(c));
        }
        list.sort((a, b) -> Long.compare(b.lastMessage.seq, a.lastMessage.seq));
        return list;
    }

    /**
     * Any group type is joined at once here; on the service a Work group takes members only by
     * invitation and a Public group by default waits for the owner or an admin to approve.
     */
    static synchronized int join(String user, String groupID) {
        Group g = groups.get(groupID);
        if (g == null) return 10010;
        if (!g.members.add(user)) return 10013;
        List<V2TIMGroupMemberInfo> entered = new ArrayList<>();
        entered.add(member(user));
        notice(g, user, l -> l.onMemberEnter(groupID, entered));
        return 0;
    }

    static synchronized int quit(String user, String groupID) {
        int check = checkMember(user, groupID);
        if (check != 0) return check;
        Group g = groups.get(groupID);
        if (user.equals(g.owner)) return 10009;
        g.members.remove(user);
        V2TIMGroupMemberInfo left = member(user);
        notice(g, null, l -> l.onMemberLeave(groupID, left));
        return 0;
    }

    static synchronized int dismiss(String user, String groupID) {
        Group g = groups.get(groupID);
        if (g == null) return 10010;
        if (!user.equals(g.owner)) return 10007;
        groups.remove(groupID);
        V2TIMGroupMemberInfo op = member(user);
        notice(g, null, l -> l.onGroupDismissed(groupID, op));
        return 0;
    }

    /** Posts a notice to the group listeners of the online members but except. */
    private static void notice(Group g, String except, Consumer<V2TIMGroupListener> notice) {
        for (String u : g.members) {
            V2TIMManager c = online.get(u);
            if (c != null && !u.equals(except)) c.groupNotice(notice);
        }
    }

    /** Group attributes are kept for AVChatRoom groups only, as with the real service; members only. */
    static synchronized int setAttributes(String user, String groupID, Map<String, String> attrs, boolean replace) {
        int check = checkMember(user, groupID);
        if (check != 0) return check;
        Group g = groups.get(groupID);
        if (!AVCHATROOM.equals(g.type)) return 10004;
        if (replace) g.attrs.clear();
        g.attrs.putAll(attrs);
        Map<String, String> all = new HashMap<>(g.attrs);
        notice(g, null, l -> l.onGroupAttributeChanged(groupID, new HashMap<>(all)));
        return 0;
    }

    static synchronized Object memberList(String user, String groupID) {
        int check = checkMember(user, groupID);
        if (check != 0) return check;
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (String u : groups.get(groupID).members) list.add(member(u, new V2TIMGroupMemberFullInfo()));
        return list;
    }

    static synchronized Object getAttributes(String user, String groupID, List<String> keys) {
        int check = checkMember(user, groupID);
        if (check != 0) return check;
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> e : groups.get(groupID).attrs.entrySet()) {
            if (keys == null || keys.contains(e.getKey())) map.put(e.getKey(), e.getValue());
        }
        return map;
    }
}
