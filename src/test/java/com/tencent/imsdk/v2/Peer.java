package com.tencent.imsdk.v2;

import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Another user's IM client in this process (tests): what that user does in a room and what reaches them. */
public final class Peer {
    public final String id;
    /** Group texts and one-to-one custom data received, oldest first. */
    public final List<String> got = new ArrayList<>();

    public Peer(String id, String nick) {
        this.id = id;
        V2TIMManager client = new V2TIMManager();
        IMCloud.login(client, id);
        IMCloud.profile(id).nickName = nick;
        client.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                got.add(text);
            }

            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                got.add(new String(customData, StandardCharsets.UTF_8));
            }
        });
    }

    /** A fresh IM service (a new device run): no one online, no groups, profiles or conversations. */
    public static synchronized void reset() {
        IMCloud.online.clear();
        IMCloud.profiles.clear();
        IMCloud.groups.clear();
        IMCloud.conversations.clear();
    }

    /** The owner opens the room's group as the voice-room layer does: the room record and free seats. */
    public void openRoom(String group, String name) {
        TXRoomInfo info = new TXRoomInfo();
        info.seatSize = 9;
        info.roomName = name;
        info.ownerId = id;
        List<TXSeatInfo> seats = new ArrayList<>();
        for (int i = 0; i < 9; i++) seats.add(new TXSeatInfo());
        IMCloud.setAttributes(id, group, IMProtocol.getInitRoomMap(info, seats), true);
    }

    public void join(String group) {
        IMCloud.join(id, group);
    }

    public void say(String group, String text) {
        IMCloud.send(id, IMCloud.text(text), null, group);
    }

    /** Writes seat index as the layer does (status 0 free, 1 used, 2 closed). */
    public void seat(String group, int index, int status, String user) {
        TXSeatInfo seat = new TXSeatInfo();
        seat.status = status;
        seat.user = user;
        IMCloud.setAttributes(id, group, IMProtocol.getSeatInfoJsonStr(index, seat), false);
    }

    /** A seat invitation signal of the voice-room layer, one-to-one to user. */
    public void signal(String user, String json) {
        IMCloud.send(id, V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(StandardCharsets.UTF_8)), user, null, true);
    }
}
