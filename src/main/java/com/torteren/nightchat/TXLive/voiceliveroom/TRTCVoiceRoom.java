/*
 * Every action that changes the room writes group attributes, and local state follows the
 * attribute data, which onAttributes diffs into delegate events and TRTC role switches. The class
 * is a process-wide singleton whose IM listeners stay registered and filter by the current room id
 * in mRoomId. createRoom or enterRoom must succeed first; until then the seat, chat and invitation
 * calls fail with the local code -1. Invitations are tracked in two maps keyed by a random id and
 * are dropped when the room is left.
 */
package com.torteren.nightchat.TXLive.voiceliveroom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.room.impl.IMProtocol;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A voice room: an IM AVChatRoom group whose id is the room id (the owner's user id), with the room and its
 * seats in the group's attributes (IMProtocol), the chat as group messages, seat invitations as one-to-one
 * custom messages, and the sound through TRTC, where only the seated users are anchors.
 */
public class TRTCVoiceRoom {
    /**
     * Marks the invitation messages of this class; onSignal drops custom messages that carry
     * another businessID.
     */
    private static final String BUSINESS_ID = "VoiceRoom";
    private static TRTCVoiceRoom sInstance;

    /**
     * The shared TRTC instance; its listener is replaced on each enterTRTC.
     */
    private final TRTCCloud mTRTCCloud;
    private TRTCVoiceRoomDelegate mDelegate;
    /**
     * The group id of the current room, which is also the TRTC room id as a number. It is null
     * when not in a room, and the IM listeners and every seat and message call check it.
     */
    private String mRoomId;
    private TXRoomInfo mRoomInfo;
    /**
     * Replaced as a whole on each attribute update and never edited in place, so onAttributes can
     * diff the previous list against the new one.
     */
    private List<TXSeatInfo> mSeats = new ArrayList<>();
    private String mSelfName, mSelfAvatar;
    /**
     * The role last given to TRTC, where true means anchor; switchRole is called only when the
     * seat state differs from it.
     */
    private boolean mSelfSeated;
    /**
     * One-shot: the first onEnterRoom clears it, so later enter events reach no caller.
     */
    private TRTCVoiceRoomCallback.ActionCallback mEnterCallback;
    // invitation id -> {peer user, cmd, content}: those sent and those received
    private final Map<String, String[]> mSentInvitations = new HashMap<>();
    private final Map<String, String[]> mRecvInvitations = new HashMap<>();

    private TRTCVoiceRoom(Context context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context);
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                if (!isMyRoom(groupID) || mDelegate == null) return;
                for (V2TIMGroupMemberInfo member : memberList) {
                    // Self is skipped here because the own entry is reported from onEnterRoom with
                    // the locally set name and avatar.
                    if (!member.getUserID().equals(selfId())) mDelegate.onAudienceEnter(userInfo(member));
                }
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                if (isMyRoom(groupID) && mDelegate != null) mDelegate.onAudienceExit(userInfo(member));
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                if (!isMyRoom(groupID)) return;
                // Local state is cleared before the delegate hears of it, so calls made from
                // onRoomDestroy see no room.
                leaveRoom();
                if (mDelegate != null) mDelegate.onRoomDestroy(groupID);
            }

            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                // Apart from the first read in enterRoom, these events are the only way room and
                // seat state get updated, own writes included.
                if (isMyRoom(groupID)) onAttributes(groupAttributeMap);
            }
        });
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                if (isMyRoom(groupID) && mDelegate != null) mDelegate.onRecvRoomTextMsg(text, userInfo(sender));
            }

            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                // Every one-to-one custom message is handed on; onSignal discards those of other
                // businesses or rooms.
                onSignal(sender.getUserID(), new String(customData, StandardCharsets.UTF_8));
            }
        });
    }

    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        // Holds the application context, so the instance can outlive the screen that first asked
        // for it.
        if (sInstance == null) sInstance = new TRTCVoiceRoom(context.getApplicationContext());
        return sInstance;
    }

    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        mDelegate = delegate;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mTRTCCloud.getAudioEffectManager();
    }

    public void setSelfProfile(String userName, String avatarURL, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Kept locally too: self() uses them for the own entry event and initRoom uses the name as
        // owner name, whether or not the IM update succeeds.
        mSelfName = userName;
        mSelfAvatar = avatarURL;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        V2TIMManager.getInstance().setSelfInfo(info, imCallback(callback));
    }

    /**
     * Creates the room's group and writes the room and its free seats. When the group is there already and is
     * the caller's own room, it is taken over afresh; someone else's room fails with the IM code.
     */
    public void createRoom(int roomId, TRTCVoiceRoomDef.RoomParam param, TRTCVoiceRoomCallback.ActionCallback callback) {
        // The number is both the IM group id and, parsed back in enterTRTC, the TRTC room id:
        // roomId 1234 becomes group "1234" and TRTC room 1234.
        String groupId = String.valueOf(roomId);
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, param.roomName, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                initRoom(groupId, param, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // Only 10025 takes the path of reading the existing room; every other error goes
                // straight to the caller.
                if (code != 10025) {
                    callback.onCallback(code, desc);
                    return;
                }
                // If joining fails, the caller gets the original creation error, not the join's.
                readRoom(groupId, (joinCode, joinMsg) -> callback.onCallback(code, desc), new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        TXRoomInfo info = IMProtocol.getRoomInfoFromAttr(map);
                        // Attributes without room info, or a room owned by the caller, are
                        // rewritten from param. Otherwise the group is quit and the creation error
                        // is returned.
                        if (info == null || selfId().equals(info.ownerId)) {
                            initRoom(groupId, param, callback);
                            return;
                        }
                        V2TIMManager.getInstance().quitGroup(groupId, null);
                        callback.onCallback(code, desc);
                    }

                    @Override
                    public void onError(int c, String d) {
                        callback.onCallback(c, d);
                    }
                });
            }
        });
    }

    private void initRoom(String groupId, TRTCVoiceRoomDef.RoomParam param, TRTCVoiceRoomCallback.ActionCallback callback) {
        TXRoomInfo info = new TXRoomInfo();
        info.seatSize = param.seatCount;
        info.roomName = param.roomName;
        info.cover = param.coverUrl;
        info.ownerId = selfId();
        info.ownerName = mSelfName;
        info.needRequest = param.needRequest ? 1 : 0;
        List<TXSeatInfo> seats = new ArrayList<>();
        // Every seat starts as a default TXSeatInfo, and param.seatCount fixes the size of the
        // list that onAttributes reads back.
        for (int i = 0; i < param.seatCount; i++) seats.add(new TXSeatInfo());
        // Any earlier room is left first, and the room id is set before the write so that the
        // change events for it pass isMyRoom.
        resetRoom(groupId);
        V2TIMManager.getGroupManager().initGroupAttributes(groupId, IMProtocol.getInitRoomMap(info, seats), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The sound is entered only after the write succeeds. mSeats stays empty until an
                // attribute change event fills it.
                enterTRTC(groupId, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // A failed write leaves no room id, so later calls report "not in a room".
                mRoomId = null;
                callback.onCallback(code, desc);
            }
        });
    }

    /** Joins the room's group, reads the room and its seats and enters the sound (as anchor only when already on a seat). */
    public void enterRoom(int roomId, TRTCVoiceRoomCallback.ActionCallback callback) {
        String groupId = String.valueOf(roomId);
        readRoom(groupId, callback, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // A group without room attributes is not treated as a room: the join is undone and
                // -1 returned.
                if (IMProtocol.getRoomInfoFromAttr(map) == null) {
                    V2TIMManager.getInstance().quitGroup(groupId, null);
                    callback.onCallback(-1, "room not created");
                    return;
                }
                // Any previous room is left first. The attributes then fill mSeats and
                // mSelfSeated, which enterTRTC needs to choose the role.
                resetRoom(groupId);
                onAttributes(map);
                enterTRTC(groupId, callback);
            }

            @Override
            public void onError(int c, String d) {
                callback.onCallback(c, d);
            }
        });
    }

    /** Leaves one's seat, withdraws one's invitations, leaves the group (the owner stays its member) and the sound. */
    public void exitRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        String groupId = mRoomId;
        if (groupId == null) {
            if (callback != null) callback.onCallback(-1, "not in a room");
            return;
        }
        int seat = selfSeat();
        // The seat is freed, with its mute flag kept, without waiting for the result. This must
        // come before leaveRoom, because writeSeat and signal both need mRoomId.
        if (seat >= 0) writeSeat(seat, TXSeatInfo.STATUS_UNUSED, mSeats.get(seat).mute, "", null);
        for (Map.Entry<String, String[]> e : mSentInvitations.entrySet()) {
            // Each pending sent invitation is withdrawn so the invitee drops it; leaveRoom then
            // empties both maps.
            signal(e.getValue()[0], "cancel", e.getKey(), null, null);
        }
        // Audio and local state are dropped before the quit result arrives.
        leaveRoom();
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onCallback(0, "");
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(0, desc);
            }
        });
    }

    /** Passed on to the sound; applies when the microphone starts. */
    public void setAudioQuality(int quality) {
        mTRTCCloud.setAudioQuality(quality);
    }

    public void enterSeat(int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Only one seat per user is allowed, and this is checked before the seat itself.
        if (selfSeat() >= 0) {
            done(callback, -1, "already on a seat");
            return;
        }
        String error = seatError(index);
        // On success the seat keeps its mute flag, and mSeats changes only when the attribute
        // change comes back.
        if (error != null) done(callback, -1, error);
        else writeSeat(index, TXSeatInfo.STATUS_USED, mSeats.get(index).mute, selfId(), callback);
    }

    public void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback) {
        int index = selfSeat();
        // This works from local state, so a seat write not yet echoed back is not seen.
        if (index < 0) done(callback, -1, "not on a seat");
        else writeSeat(index, TXSeatInfo.STATUS_UNUSED, mSeats.get(index).mute, "", callback);
    }

    /** Invites userId onto seat index (invitation cmd "2", content the index); the seat is taken when accepted. */
    public void pickSeat(int index, String userId, TRTCVoiceRoomCallback.ActionCallback callback) {
        String error = seatError(index);
        // Both checks use the state known now; onSignal repeats them when the invitee accepts,
        // since the seat may have been taken meanwhile.
        if (error == null && seatOf(userId) >= 0) error = "already on a seat";
        if (error != null) {
            done(callback, -1, error);
            return;
        }
        String id = UUID.randomUUID().toString();
        // Recorded before sending, so an answer that arrives quickly still finds it.
        mSentInvitations.put(id, new String[]{userId, "2", String.valueOf(index)});
        signal(userId, "invite", id, "2", String.valueOf(index));
        // Success means only that the invitation was handed to IM; acceptance comes later as
        // onInviteeAccepted or onInviteeRejected.
        done(callback, 0, "");
    }

    public void kickSeat(int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        // There is no status check, so a closed seat is also written free: kicking a closed seat
        // reopens it.
        if (index < 0 || index >= mSeats.size()) done(callback, -1, "no such seat");
        else writeSeat(index, TXSeatInfo.STATUS_UNUSED, mSeats.get(index).mute, "", callback);
    }

    public void muteSeat(int index, boolean mute, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (index < 0 || index >= mSeats.size()) done(callback, -1, "no such seat");
        else writeSeat(index, mSeats.get(index).status, mute, mSeats.get(index).user, callback);
    }

    /** Closing a seat also takes its user off. */
    public void closeSeat(int index, boolean isClose, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (index < 0 || index >= mSeats.size()) done(callback, -1, "no such seat");
        else writeSeat(index, isClose ? TXSeatInfo.STATUS_CLOSE : TXSeatInfo.STATUS_UNUSED, mSeats.get(index).mute, "", callback);
    }

    public void startMicrophone() {
        // onAttributes stops local audio again when the user loses the seat, and mutes it while
        // the seat's mute flag is set.
        mTRTCCloud.startLocalAudio();
    }

    public void stopMicrophone() {
        mTRTCCloud.stopLocalAudio();
    }

    public void muteAllRemoteAudio(boolean mute) {
        mTRTCCloud.muteAllRemoteAudio(mute);
    }

    public void sendRoomTextMsg(String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (mRoomId == null) {
            done(callback, -1, "not in a room");
            return;
        }
        V2TIMManager.getInstance().sendGroupTextMessage(message, mRoomId, V2TIMManager.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage m) {
                done(callback, 0, "");
            }

            @Override
            public void onError(int code, String desc) {
                done(callback, code, desc);
            }
        });
    }

    /** The profiles of userIds, or of every member of the room when userIds is null. */
    public void getUserInfoList(List<String> userIds, TRTCVoiceRoomCallback.UserListCallback callback) {
        // Given ids skip the room check, so this also works outside a room.
        if (userIds != null) {
            profiles(userIds, callback);
            return;
        }
        if (mRoomId == null) {
            callback.onCallback(-1, "not in a room", new ArrayList<>());
            return;
        }
        // Member ids are collected first, and profiles then fetches all their profiles in one
        // request.
        V2TIMManager.getGroupManager().getGroupMemberList(mRoomId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<String> ids = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) ids.add(member.getUserID());
                profiles(ids, callback);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onCallback(code, desc, new ArrayList<>());
            }
        });
    }

    public void acceptInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answer(id, "accept", callback);
    }

    public void rejectInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answer(id, "reject", callback);
    }

    private void answer(String id, String action, TRTCVoiceRoomCallback.ActionCallback callback) {
        // The invitation is removed before answering, so a second accept or reject of the same id
        // gets "no such invitation".
        String[] invitation = mRecvInvitations.remove(id);
        if (invitation == null) {
            done(callback, -1, "no such invitation");
            return;
        }
        // The answer carries the current mRoomId, which the inviter's onSignal must match.
        signal(invitation[0], action, id, null, null);
        done(callback, 0, "");
    }

    private void profiles(List<String> userIds, TRTCVoiceRoomCallback.UserListCallback callback) {
        List<String> ids = new ArrayList<>();
        for (String id : userIds) {
            // Null and empty ids are dropped. If none are left, the caller gets success with an
            // empty list and no IM call is made.
            if (!TextUtils.isEmpty(id)) ids.add(id);
        }
        if (ids.isEmpty()) {
            callback.onCallback(0, "", new ArrayList<>());
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                List<TRTCVoiceRoomDef.UserInfo> list = new ArrayList<>();
                for (V2TIMUserFullInfo full : infos) {
                    TRTCVoiceRoomDef.UserInfo info = userInfo(full);
                    info.userDefined = full.getSelfSignature();
                    // Custom profile fields come as bytes and are read as UTF-8 text; roomrole
                    // stays null when the field is absent.
                    byte[] role = full.getCustomInfo().get("roomrole");
                    if (role != null) info.roomrole = new String(role, StandardCharsets.UTF_8);
                    list.add(info);
                }
                callback.onCallback(0, "", list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onCallback(code, desc, new ArrayList<>());
            }
        });
    }

    /** A seat record written to the group; every member (this one too) hears of it as an attribute change. */
    private void writeSeat(int index, int status, boolean mute, String user, TRTCVoiceRoomCallback.ActionCallback callback) {
        TXSeatInfo seat = new TXSeatInfo();
        seat.status = status;
        seat.mute = mute;
        seat.user = user;
        // Only this seat's attribute is sent, and mSeats is not touched, so checks made before the
        // change event returns still see the old seat.
        V2TIMManager.getGroupManager().setGroupAttributes(mRoomId, IMProtocol.getSeatInfoJsonStr(index, seat), imCallback(callback));
    }

    private void onAttributes(Map<String, String> map) {
        TXRoomInfo info = IMProtocol.getRoomInfoFromAttr(map);
        // Attribute sets without room info are ignored altogether.
        if (info == null) return;
        boolean first = mRoomInfo == null;
        // Room info is compared by its Gson JSON, field by field, and the first call counts as a
        // change.
        boolean infoChanged = first || !new Gson().toJson(info).equals(new Gson().toJson(mRoomInfo));
        List<TXSeatInfo> old = mSeats;
        // info.seatSize decides how many seats are read.
        List<TXSeatInfo> seats = IMProtocol.getSeatListFromAttr(map, info.seatSize);
        mRoomInfo = info;
        mSeats = seats;
        boolean selfSeated = selfSeat() >= 0;
        // The TRTC role follows the own seat. Gaining a seat switches to anchor; losing one
        // switches to audience and stops the microphone, so being kicked from seat 2 ends local
        // audio.
        if (selfSeated != mSelfSeated) {
            mSelfSeated = selfSeated;
            mTRTCCloud.switchRole(selfSeated ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
            if (!selfSeated) mTRTCCloud.stopLocalAudio();
        }
        // While seated, the own seat's mute flag is pushed to TRTC on every update.
        if (selfSeated) mTRTCCloud.muteLocalAudio(seats.get(selfSeat()).mute);
        // The role handling above runs even when there is no delegate.
        if (mDelegate == null) return;
        if (infoChanged) {
            // A change to any field, such as the cover, fires this event, though only the owner
            // and needRequest are passed on.
            TRTCVoiceRoomDef.RoomInfo roomInfo = new TRTCVoiceRoomDef.RoomInfo();
            roomInfo.ownerId = info.ownerId;
            roomInfo.ownerName = info.ownerName;
            roomInfo.needRequest = info.needRequest == 1;
            mDelegate.onRoomInfoChange(roomInfo);
        }
        List<TRTCVoiceRoomDef.SeatInfo> list = new ArrayList<>();
        boolean changed = first;
        for (int i = 0; i < seats.size(); i++) {
            TXSeatInfo seat = seats.get(i);
            TRTCVoiceRoomDef.SeatInfo seatInfo = new TRTCVoiceRoomDef.SeatInfo();
            seatInfo.status = seat.status;
            seatInfo.mute = seat.mute;
            seatInfo.userId = seat.user;
            list.add(seatInfo);
            TXSeatInfo before = i < old.size() ? old.get(i) : null;
            // Each seat is compared by Gson JSON with the seat at the same index before; a seat
            // beyond the old list counts as changed.
            changed |= before == null || !new Gson().toJson(before).equals(new Gson().toJson(seat));
        }
        if (!changed) return;
        // The whole new list goes out whenever any seat differs.
        mDelegate.onSeatListChange(list);
        // The first load sends only the full list, with no per-seat events.
        if (first) return;
        // Only indexes present in both lists are compared. A seat going from used by a to used by
        // b fires leave for a, then enter for b; going from used by a to closed fires leave for a
        // and then close.
        for (int i = 0; i < seats.size() && i < old.size(); i++) {
            TXSeatInfo before = old.get(i), now = seats.get(i);
            // Only used seats count as occupied, whatever user id a free or closed record carries.
            String was = before.status == TXSeatInfo.STATUS_USED ? before.user : null;
            String is = now.status == TXSeatInfo.STATUS_USED ? now.user : null;
            if (was != null && !was.equals(is)) mDelegate.onAnchorLeaveSeat(i, userInfo(was));
            if (is != null && !is.equals(was)) mDelegate.onAnchorEnterSeat(i, userInfo(is));
            if (before.mute != now.mute) mDelegate.onSeatMute(i, now.mute);
            if ((before.status == TXSeatInfo.STATUS_CLOSE) != (now.status == TXSeatInfo.STATUS_CLOSE)) {
                mDelegate.onSeatClose(i, now.status == TXSeatInfo.STATUS_CLOSE);
            }
        }
    }

    /** Invitations between members: {businessID, action invite/accept/reject/cancel, inviteID, roomId, cmd, content}. */
    private void signal(String userId, String action, String inviteId, String cmd, String content) {
        try {
            // JSONObject.put removes a key whose value is null, so accept, reject and cancel
            // messages carry no cmd or content.
            JSONObject json = new JSONObject().put("businessID", BUSINESS_ID).put("action", action)
                    .put("inviteID", inviteId).put("roomId", mRoomId).put("cmd", cmd).put("content", content);
            // The message is sent without a callback and any error is swallowed, so a failed send
            // is neither retried nor reported.
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                    json.toString().getBytes(StandardCharsets.UTF_8)), userId, null, V2TIMManager.V2TIM_PRIORITY_NORMAL, true, null);
        } catch (Exception ignored) {
        }
    }

    private void onSignal(String from, String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (Exception e) {
            return;
        }
        // optString gives an empty string for a missing key, so messages without businessID or
        // roomId are dropped here, as are invitations for any room other than the current one.
        if (!BUSINESS_ID.equals(json.optString("businessID")) || !isMyRoom(json.optString("roomId"))) return;
        String id = json.optString("inviteID");
        String action = json.optString("action");
        if (action.equals("invite")) {
            String cmd = json.optString("cmd"), content = json.optString("content");
            // The sender is stored so that the answer goes back to them.
            mRecvInvitations.put(id, new String[]{from, cmd, content});
            if (mDelegate != null) mDelegate.onReceiveNewInvitation(id, from, cmd, content);
        } else if (action.equals("cancel")) {
            // A cancel for an unknown or already answered id is ignored.
            if (mRecvInvitations.remove(id) != null && mDelegate != null) mDelegate.onInvitationCancelled(id, from);
        } else {
            // Any action other than invite or cancel answers an own invitation. Only accept counts
            // as accepted; anything else is reported as rejected.
            String[] invitation = mSentInvitations.remove(id);
            if (invitation == null) return;
            boolean accepted = action.equals("accept");
            if (accepted && invitation[1].equals("2")) {
                int index = Integer.parseInt(invitation[2]);
                // The inviter writes the seat for the invitee after rechecking that it is still
                // free and that the invitee is not seated elsewhere. If the check fails, nothing
                // is written, but the delegate still hears of the acceptance.
                if (seatError(index) == null && seatOf(from) < 0) {
                    writeSeat(index, TXSeatInfo.STATUS_USED, mSeats.get(index).mute, from, null);
                }
            }
            if (mDelegate == null) return;
            if (accepted) mDelegate.onInviteeAccepted(id, from);
            else mDelegate.onInviteeRejected(id, from);
        }
    }

    /** Joins the room's group (being in it already is fine), then reads its attributes; a failed join goes to joinFailed. */
    private void readRoom(String groupId, TRTCVoiceRoomCallback.ActionCallback joinFailed, V2TIMValueCallback<Map<String, String>> read) {
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                V2TIMManager.getGroupManager().getGroupAttributes(groupId, null, read);
            }

            @Override
            public void onError(int code, String desc) {
                // That code is handled like a successful join.
                if (code == 10013) onSuccess();
                else joinFailed.onCallback(code, desc);
            }
        });
    }

    private void resetRoom(String groupId) {
        leaveRoom();
        // Set only after leaveRoom, which clears it.
        mRoomId = groupId;
    }

    private void leaveRoom() {
        // No TRTC call is made when there was no room.
        if (mRoomId != null) mTRTCCloud.exitRoom();
        mRoomId = null;
        mRoomInfo = null;
        mSeats = new ArrayList<>();
        mSelfSeated = false;
        mSentInvitations.clear();
        // Pending invitations are dropped without cancel messages or delegate events; exitRoom
        // sends its cancels before this.
        mRecvInvitations.clear();
    }

    private void enterTRTC(String groupId, TRTCVoiceRoomCallback.ActionCallback callback) {
        mEnterCallback = callback;
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                TRTCVoiceRoomCallback.ActionCallback cb = mEnterCallback;
                mEnterCallback = null;
                if (cb == null) return;
                // TRTC reports a positive result on success and a negative one on failure: 320
                // gives code 0, and -1 gives code -1 with "enter room failed".
                cb.onCallback(result > 0 ? 0 : (int) result, result > 0 ? "" : "enter room failed");
                // The own arrival is reported here, since onMemberEnter skips self.
                if (result > 0 && mDelegate != null) mDelegate.onAudienceEnter(self());
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                if (mDelegate != null) mDelegate.onError(errCode, errMsg);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // groupId always comes from String.valueOf of an int, so parsing it back cannot fail.
        params.roomId = Integer.parseInt(groupId);
        params.userId = selfId();
        // Enters as anchor only when onAttributes has already found the user on a seat.
        params.role = mSelfSeated ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTCAppSceneVoiceChatRoom);
    }

    /**
     * Checks run in this order, so a used seat reports "seat is used" before closing is looked at;
     * null means the seat may be taken.
     */
    private String seatError(int index) {
        if (mRoomId == null) return "not in a room";
        if (index < 0 || index >= mSeats.size()) return "no such seat";
        if (mSeats.get(index).status == TXSeatInfo.STATUS_USED) return "seat is used";
        if (mSeats.get(index).status == TXSeatInfo.STATUS_CLOSE) return "seat is closed";
        return null;
    }

    private int seatOf(String userId) {
        for (int i = 0; i < mSeats.size(); i++) {
            TXSeatInfo seat = mSeats.get(i);
            // Only used seats match, and a null userId never matches and gives -1.
            if (seat.status == TXSeatInfo.STATUS_USED && userId != null && userId.equals(seat.user)) return i;
        }
        return -1;
    }

    private int selfSeat() {
        return seatOf(selfId());
    }

    private boolean isMyRoom(String groupId) {
        return mRoomId != null && mRoomId.equals(groupId);
    }

    private static String selfId() {
        // The IM login user; all own-seat checks depend on it.
        return V2TIMManager.getInstance().getLoginUser();
    }

    private TRTCVoiceRoomDef.UserInfo self() {
        TRTCVoiceRoomDef.UserInfo info = userInfo(selfId());
        info.userName = mSelfName;
        // Name and avatar come from setSelfProfile and are null if it was never called.
        info.userAvatar = mSelfAvatar;
        return info;
    }

    private static TRTCVoiceRoomDef.UserInfo userInfo(String userId) {
        TRTCVoiceRoomDef.UserInfo info = new TRTCVoiceRoomDef.UserInfo();
        info.userId = userId;
        return info;
    }

    private static TRTCVoiceRoomDef.UserInfo userInfo(V2TIMUserInfo user) {
        TRTCVoiceRoomDef.UserInfo info = userInfo(user.getUserID());
        info.userName = user.getNickName();
        info.userAvatar = user.getFaceUrl();
        return info;
    }

    private static void done(TRTCVoiceRoomCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) callback.onCallback(code, msg);
    }

    private static V2TIMCallback imCallback(TRTCVoiceRoomCallback.ActionCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                done(callback, 0, "");
            }

            @Override
            public void onError(int code, String desc) {
                done(callback, code, desc);
            }
        };
    }
}
