/*
 * Runs one live room at a time for the signed-in user, keeping its state in this process-wide
 * singleton. mRoomId and mRoomInfo say which room it is and whose, mAnchors which streams may be
 * played, and the request fields which link-mic and PK exchanges are pending. Opening or joining
 * goes through createRoom or enterRoom, then readRoom to join the group and read its record, then
 * leaveRoom to drop any earlier room, then enterTRTC, whose onEnterRoom finally answers the
 * caller. IM listeners ignore every group but the current one, and onSignal sorts one-to-one
 * signals by action.
 */
package com.torteren.nightchat.TXLive.videoliveroom.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A video live room: an IM AVChatRoom group whose id is the room id (the owner's user id), holding the room record
 * (TRTCLiveRoomInfo as JSON in the attribute "roomInfo"); chat and custom commands are group messages, link-mic
 * and PK requests one-to-one custom messages, and the streams TRTC, where the owner, the link-mic anchors and, in
 * PK, the other room's owner (joined by ConnectOtherRoom) are the anchors everyone plays.
 */
public class TRTCLiveRoom {
    /**
     * Written into every payload this class sends and required by parse on receipt, so messages of
     * other features sharing the IM channel are ignored.
     */
    private static final String BUSINESS_ID = "LiveRoom";
    private static final String KEY_ROOM_INFO = "roomInfo";
    /**
     * In ms. It is both the outgoing PK timeout and the answer window given to the delegate for
     * incoming requests.
     */
    private static final int REQUEST_TIMEOUT = 10000;
    private static TRTCLiveRoom sInstance;

    private final TRTCCloud mTRTCCloud;
    /**
     * Main-looper handler, so the PK timeout runs on the main thread and removeCallbacks can
     * cancel it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TRTCLiveRoomDelegate mDelegate;
    /**
     * The current room as a decimal string, which is also its IM group id. Null means no room, and
     * most calls test it first.
     */
    private String mRoomId;
    private TRTCLiveRoomDef.TRTCLiveRoomInfo mRoomInfo;
    /**
     * Users TRTC has reported in the room. startPlay and kickoutJoinAnchor rely on it, and
     * leaveRoom empties it.
     */
    private final Set<String> mAnchors = new HashSet<>();
    /**
     * Link-mic requests waiting for responseJoinAnchor; an answer is sent only for ids in this
     * set.
     */
    private final Set<String> mJoinRequests = new HashSet<>();
    // PK requests received: the other owner -> their room
    private final Map<String, Integer> mPKRequests = new HashMap<>();
    /**
     * mPKUserId is the owner of the room this one is, or is about to be, in PK with. mPKRequestTo
     * is the owner asked by the pending outgoing request.
     */
    private String mPKUserId, mPKRequestTo;
    /**
     * A non-null mPKCallback means an outgoing PK request is pending. mEnterCallback waits for
     * TRTC's onEnterRoom.
     */
    private TRTCLiveRoomCallback.ActionCallback mPKCallback, mEnterCallback;
    private final Runnable mPKTimeout = () -> endPKRequest(-2, "request timeout");

    /**
     * The listeners are added once for the singleton's lifetime and check mRoomId on each event,
     * so they follow whichever room is current.
     */
    private TRTCLiveRoom(Context context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context);
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                // The user's own join is not reported here; onEnterRoom announces it instead.
                if (!isMyRoom(groupID) || mDelegate == null) return;
                for (V2TIMGroupMemberInfo member : memberList) {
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
                // State is reset before the delegate hears, so the delegate sees this object
                // already out of the room.
                leaveRoom();
                if (mDelegate != null) mDelegate.onRoomDestroy(groupID);
            }

            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                if (isMyRoom(groupID)) onRoomInfo(groupAttributeMap);
            }
        });
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                if (isMyRoom(groupID) && mDelegate != null) mDelegate.onRecvRoomTextMsg(text, userInfo(sender));
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                JSONObject json = parse(customData);
                // Custom group messages are passed on only with action custom; other actions in
                // the envelope are dropped.
                if (json != null && isMyRoom(groupID) && mDelegate != null && json.optString("action").equals("custom")) {
                    mDelegate.onRecvRoomCustomMsg(json.optString("cmd"), json.optString("message"), userInfo(sender));
                }
            }

            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                JSONObject json = parse(customData);
                // One-to-one signals are not filtered by room here; onSignal decides.
                if (json != null) onSignal(sender, json);
            }
        });
    }

    public static synchronized TRTCLiveRoom sharedInstance(Context context) {
        // The application context is kept, not the caller's, so the singleton holds no activity.
        if (sInstance == null) sInstance = new TRTCLiveRoom(context.getApplicationContext());
        return sInstance;
    }

    public void setDelegate(TRTCLiveRoomDelegate delegate) {
        mDelegate = delegate;
    }

    public TXBeautyManager getBeautyManager() {
        return mTRTCCloud.getBeautyManager();
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mTRTCCloud.getAudioEffectManager();
    }

    public void startCameraPreview(boolean isFront, TXCloudVideoView view, TRTCLiveRoomCallback.ActionCallback callback) {
        mTRTCCloud.startLocalPreview(isFront, view);
        // Reports success at once, without waiting for the camera.
        done(callback, 0, "");
    }

    public void stopCameraPreview() {
        mTRTCCloud.stopLocalPreview();
    }

    public void switchCamera() {
        mTRTCCloud.switchCamera();
    }

    public void setAudioQuality(int quality) {
        mTRTCCloud.setAudioQuality(quality);
    }

    /**
     * Opens the room as its owner: the group, the room record, and the owner in TRTC as anchor. The caller's own
     * group left from before is taken over; someone else's fails with the IM code.
     */
    public void createRoom(int roomId, TRTCLiveRoomDef.TRTCCreateRoomParam param, TRTCLiveRoomCallback.ActionCallback callback) {
        // The group id is the room number in decimal; for example, room 1234 uses group "1234".
        String groupId = String.valueOf(roomId);
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, param.roomName, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                open(roomId, param, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // Any error but 10025 goes straight to the caller. For 10025, the group's room
                // record decides whether the room can be taken over.
                if (code != 10025) {
                    callback.onCallback(code, desc);
                    return;
                }
                // readRoom joins the existing group first, so on every path below the user is a
                // member and must leave again if the room is not taken over.
                readRoom(groupId, (c, info) -> {
                    // Takeover happens when the record is absent or names this user as owner. A
                    // record owned by anyone else ends here.
                    if (c == 0 && (info == null || selfId().equals(info.ownerId))) {
                        open(roomId, param, callback);
                        return;
                    }
                    if (c == 0) V2TIMManager.getInstance().quitGroup(groupId, null);
                    // The caller gets the original createGroup error, not the readRoom result.
                    callback.onCallback(code, desc);
                });
            }
        });
    }

    private void open(int roomId, TRTCLiveRoomDef.TRTCCreateRoomParam param, TRTCLiveRoomCallback.ActionCallback callback) {
        TRTCLiveRoomDef.TRTCLiveRoomInfo info = new TRTCLiveRoomDef.TRTCLiveRoomInfo();
        info.roomId = roomId;
        info.roomName = param.roomName;
        info.coverUrl = param.coverUrl;
        info.ownerId = selfId();
        info.roomStatus = TRTCLiveRoomDef.ROOM_STATUS_SINGLE;
        // leaveRoom nulls mRoomId and drops the previous room's anchors and requests, so it must
        // run before mRoomId is set to the new room.
        leaveRoom();
        mRoomId = String.valueOf(roomId);
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put(KEY_ROOM_INFO, new Gson().toJson(info));
        V2TIMManager.getGroupManager().initGroupAttributes(mRoomId, attrs, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // mRoomInfo is set only once the record is stored, so until then isOwner stays
                // false and owner-only calls are refused.
                mRoomInfo = info;
                enterTRTC(TRTCCloudDef.TRTCRoleAnchor, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // On failure no room is current, but TRTC was never entered, so nothing else needs
                // undoing.
                mRoomId = null;
                callback.onCallback(code, desc);
            }
        });
    }

    /** Joins an open room as audience and plays nothing until told of its anchors (onAnchorEnter). */
    public void enterRoom(int roomId, TRTCLiveRoomCallback.ActionCallback callback) {
        String groupId = String.valueOf(roomId);
        readRoom(groupId, (code, info) -> {
            // A read error keeps its own code. A group with no record gives -1, after leaving the
            // group that readRoom joined.
            if (code != 0 || info == null) {
                if (code == 0) V2TIMManager.getInstance().quitGroup(groupId, null);
                callback.onCallback(code != 0 ? code : -1, "room not open");
                return;
            }
            leaveRoom();
            mRoomId = groupId;
            mRoomInfo = info;
            // The delegate gets the record before TRTC is entered, so the room's name and status
            // can show while the enter is pending.
            if (mDelegate != null) mDelegate.onRoomInfoChange(info);
            enterTRTC(TRTCCloudDef.TRTCRoleAudience, callback);
        });
    }

    public void exitRoom(TRTCLiveRoomCallback.ActionCallback callback) {
        // groupId is captured first because leaveRoom nulls mRoomId. TRTC is left before the
        // group, and the callback reports only the group quit.
        String groupId = mRoomId;
        leaveRoom();
        if (groupId == null) done(callback, -1, "not in a room");
        else V2TIMManager.getInstance().quitGroup(groupId, imCallback(callback));
    }

    /** The owner closes the room: its group is dismissed and every member told (onRoomDestroy). */
    public void destroyRoom(TRTCLiveRoomCallback.ActionCallback callback) {
        // Same order as exitRoom: local state and TRTC are dropped before the dismiss is answered,
        // so a failed dismiss still leaves this user out of the room.
        String groupId = mRoomId;
        leaveRoom();
        if (groupId == null) done(callback, -1, "not in a room");
        else V2TIMManager.getInstance().dismissGroup(groupId, imCallback(callback));
    }

    /** Sends one's camera and microphone: a link-mic audience becomes an anchor first. */
    public void startPublish(String streamId, TRTCLiveRoomCallback.ActionCallback callback) {
        if (mRoomId == null) {
            done(callback, -1, "not in a room");
            return;
        }
        // The owner entered TRTC as anchor already; anyone else switches from audience here. Only
        // the microphone starts here; video goes through startCameraPreview.
        if (!isOwner()) mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        mTRTCCloud.startLocalAudio();
        done(callback, 0, "");
    }

    public void startPlay(String userId, TXCloudVideoView view, TRTCLiveRoomCallback.ActionCallback callback) {
        // Only users TRTC has reported entering can be played. Asking for anyone else fails with
        // -1 before any view is bound.
        if (!mAnchors.contains(userId)) {
            done(callback, -1, "not an anchor in the room");
            return;
        }
        mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view);
        done(callback, 0, "");
    }

    public void stopPlay(String userId, TRTCLiveRoomCallback.ActionCallback callback) {
        // No membership check: the stop is passed to TRTC as is.
        mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        done(callback, 0, "");
    }

    /** The owner ends a link-mic anchor's link; that user goes back to audience (onKickoutJoinAnchor). */
    public void kickoutJoinAnchor(String userId, TRTCLiveRoomCallback.ActionCallback callback) {
        // Refused unless this user owns the room and the target is a current anchor other than the
        // PK partner, who arrived through the other room and not by link-mic.
        if (!isOwner() || !mAnchors.contains(userId) || userId.equals(mPKUserId)) {
            done(callback, -1, "not a link-mic anchor");
            return;
        }
        // The callback reports 0 as soon as the signal is handed off. The target switches itself
        // back to audience on receipt (the kickout case in onSignal).
        signal(userId, new JSONObject(), "kickout");
        done(callback, 0, "");
    }

    /** Answers a link-mic request told by onRequestJoinAnchor. */
    public void responseJoinAnchor(String userId, boolean agree, String reason) {
        // Answered only while the request is pending; removing it first means a second answer for
        // the same user is dropped.
        if (mJoinRequests.remove(userId)) signal(userId, put(put(new JSONObject(), "agree", agree), "reason", reason), "responseJoin");
    }

    /** Asks the owner of another room to PK; the callback tells the answer (0 accepted) or the timeout. */
    public void requestRoomPK(int roomId, String userId, TRTCLiveRoomCallback.ActionCallback callback) {
        // Refused when not owner, when already in PK, or while an earlier request still waits.
        // mPKCallback stays set until the answer or the timeout, which allows only one outgoing
        // request at a time.
        if (!isOwner() || mPKUserId != null || mPKCallback != null) {
            done(callback, -1, "not an owner free to PK");
            return;
        }
        mPKRequestTo = userId;
        mPKCallback = callback;
        signal(userId, new JSONObject(), "requestPK");
        // After REQUEST_TIMEOUT ms with no answer, mPKTimeout fails the callback with -2. A later
        // answer is then ignored because mPKCallback is null.
        mHandler.postDelayed(mPKTimeout, REQUEST_TIMEOUT);
    }

    /** Answers a PK request told by onRequestRoomPK; on yes the two rooms are connected and both go into PK. */
    public void responseRoomPK(String userId, boolean agree, String reason) {
        // The request is consumed even on a refusal, so each incoming request gets one answer.
        Integer room = mPKRequests.remove(userId);
        if (room == null) return;
        signal(userId, put(put(new JSONObject(), "agree", agree), "reason", reason), "responsePK");
        // The answer goes out first. On yes, and only when not already in PK, the peer's room is
        // connected; for example, a request from user u2 in room 5678 connects with
        // {"roomId":5678,"userId":"u2"}.
        if (!agree || mPKUserId != null) return;
        // Set before the connect result arrives. The peer's stream entering then turns the room
        // status to PK, and a failed connect clears it again.
        mPKUserId = userId;
        mTRTCCloud.ConnectOtherRoom(put(put(new JSONObject(), "roomId", room), "userId", userId).toString());
    }

    public void muteLocalAudio(boolean mute) {
        mTRTCCloud.muteLocalAudio(mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        mTRTCCloud.muteAllRemoteAudio(mute);
    }

    public void sendRoomTextMsg(String message, TRTCLiveRoomCallback.ActionCallback callback) {
        if (mRoomId == null) done(callback, -1, "not in a room");
        else V2TIMManager.getInstance().sendGroupTextMessage(message, mRoomId, V2TIMManager.V2TIM_PRIORITY_NORMAL, sendCallback(callback));
    }

    public void sendRoomCustomMsg(String cmd, String message, TRTCLiveRoomCallback.ActionCallback callback) {
        if (mRoomId == null) {
            done(callback, -1, "not in a room");
            return;
        }
        // The payload is {businessID, action:"custom", cmd, message}, the exact shape receivers
        // require before calling onRecvRoomCustomMsg.
        JSONObject json = put(put(envelope("custom"), "cmd", cmd), "message", message);
        V2TIMManager.getInstance().sendGroupCustomMessage(json.toString().getBytes(StandardCharsets.UTF_8), mRoomId,
                V2TIMManager.V2TIM_PRIORITY_NORMAL, sendCallback(callback));
    }

    /** The members of the room who are not anchors. */
    public void getAudienceList(TRTCLiveRoomCallback.UserListCallback callback) {
        if (mRoomId == null) {
            callback.onCallback(-1, "not in a room", new ArrayList<>());
            return;
        }
        V2TIMManager.getGroupManager().getGroupMemberList(mRoomId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<TRTCLiveRoomDef.TRTCLiveUserInfo> list = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                    String id = member.getUserID();
                    // Anchors and the owner are skipped. While mRoomInfo is null nobody is added,
                    // so the list comes back empty with code 0.
                    if (!mAnchors.contains(id) && mRoomInfo != null && !id.equals(mRoomInfo.ownerId)) list.add(userInfo(member));
                }
                callback.onCallback(0, "", list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onCallback(code, desc, new ArrayList<>());
            }
        });
    }

    public void showVideoDebugLog(boolean isShow) {
        mTRTCCloud.showDebugView(isShow ? TRTCCloudDef.TRTC_DEBUG_VIEW_LEVEL_ALL : TRTCCloudDef.TRTC_DEBUG_VIEW_LEVEL_GONE);
    }

    /**
     * Every one-to-one message that parse accepted lands here, whatever room the sender is in.
     * Each case checks the local role before acting, and unknown actions are ignored.
     */
    private void onSignal(V2TIMUserInfo sender, JSONObject json) {
        String from = sender.getUserID();
        switch (json.optString("action")) {
            case "requestJoin":
                // Only an owner takes link-mic requests; for anyone else the request is dropped
                // without a reply.
                if (!isOwner()) return;
                mJoinRequests.add(from);
                // The delegate is told how long, in ms, the request is meant to stay open.
                if (mDelegate != null) mDelegate.onRequestJoinAnchor(userInfo(sender), json.optString("reason"), REQUEST_TIMEOUT);
                break;
            case "kickout":
                // Obeyed only by a non-owner who is in a room, and only when the signal comes from
                // that room's recorded owner.
                if (mRoomId == null || isOwner() || mRoomInfo == null || !from.equals(mRoomInfo.ownerId)) return;
                // The role goes back to audience first, then the microphone and camera stop,
                // undoing startPublish and the preview.
                mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
                mTRTCCloud.stopLocalAudio();
                mTRTCCloud.stopLocalPreview();
                if (mDelegate != null) mDelegate.onKickoutJoinAnchor();
                break;
            case "requestPK":
                if (!isOwner() || mPKUserId != null || mPKCallback != null) {
                    // A busy owner, or a user who owns no room, answers no at once with reason
                    // busy. The requester receives that as code -1.
                    signal(from, put(put(new JSONObject(), "agree", false), "reason", "busy"), "responsePK");
                    return;
                }
                // The sender's room comes from the roomId that signal put in the envelope; optInt
                // gives 0 if it is absent.
                mPKRequests.put(from, json.optInt("roomId"));
                if (mDelegate != null) mDelegate.onRequestRoomPK(userInfo(sender), REQUEST_TIMEOUT);
                break;
            case "responsePK":
                // Answers from anyone but the user last asked, or arriving after the request
                // ended, are dropped.
                if (!from.equals(mPKRequestTo) || mPKCallback == null) return;
                // On yes, mPKUserId is set, so this room switches to PK status when that owner's
                // stream appears. The callback gets 0 for yes and -1 for no.
                if (json.optBoolean("agree")) mPKUserId = from;
                endPKRequest(json.optBoolean("agree") ? 0 : -1, json.optString("reason"));
                break;
        }
    }

    /**
     * Cancels the timeout and clears the request fields before calling back, so the callback may
     * start a new request. A second call finds mPKCallback null and reports nothing.
     */
    private void endPKRequest(int code, String msg) {
        mHandler.removeCallbacks(mPKTimeout);
        TRTCLiveRoomCallback.ActionCallback callback = mPKCallback;
        mPKCallback = null;
        mPKRequestTo = null;
        done(callback, code, msg);
    }

    /**
     * Updates only when the record attribute is present; other attribute changes leave mRoomInfo
     * as it is. The new record replaces the old one whole.
     */
    private void onRoomInfo(Map<String, String> attrs) {
        String json = attrs.get(KEY_ROOM_INFO);
        if (json == null) return;
        mRoomInfo = new Gson().fromJson(json, TRTCLiveRoomDef.TRTCLiveRoomInfo.class);
        if (mDelegate != null) mDelegate.onRoomInfoChange(mRoomInfo);
    }

    /** The owner records the room's status; every member hears of it (onRoomInfoChange). */
    private void setRoomStatus(int status) {
        // Skipped for non-owners and for an unchanged status. The record is copied through a JSON
        // round trip, so mRoomInfo is untouched here and changes only when onGroupAttributeChanged
        // brings the new record back.
        if (!isOwner() || mRoomInfo.roomStatus == status) return;
        TRTCLiveRoomDef.TRTCLiveRoomInfo info = new Gson().fromJson(new Gson().toJson(mRoomInfo), TRTCLiveRoomDef.TRTCLiveRoomInfo.class);
        info.roomStatus = status;
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put(KEY_ROOM_INFO, new Gson().toJson(info));
        V2TIMManager.getGroupManager().setGroupAttributes(mRoomId, attrs, null);
    }

    private void enterTRTC(int role, TRTCLiveRoomCallback.ActionCallback callback) {
        // Each entry installs a new TRTC listener, replacing the one from the previous room;
        // mEnterCallback holds the caller until onEnterRoom.
        mEnterCallback = callback;
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // Taken and cleared so the caller hears only once. TRTC reports a positive elapsed
                // time on success and a negative error on failure, so 350 becomes code 0 and -1
                // stays -1.
                TRTCLiveRoomCallback.ActionCallback cb = mEnterCallback;
                mEnterCallback = null;
                if (cb == null) return;
                cb.onCallback(result > 0 ? 0 : (int) result, result > 0 ? "" : "enter room failed");
                // Self is announced to the delegate as entering, with no name or avatar.
                if (result > 0 && mDelegate != null) mDelegate.onAudienceEnter(userInfo(selfId(), null, null));
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                // In the live scene TRTC reports only users who send streams, so every user seen
                // here is treated as an anchor.
                mAnchors.add(userId);
                if (mDelegate != null) mDelegate.onAnchorEnter(userId);
                // The PK partner's arrival moves the room to PK status, not the accepted answer.
                if (userId.equals(mPKUserId)) setRoomStatus(TRTCLiveRoomDef.ROOM_STATUS_PK);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                mAnchors.remove(userId);
                // The partner leaving ends PK on this side: the partner is cleared, status goes
                // back to single and the delegate is told, all before the general anchor exit.
                if (userId.equals(mPKUserId)) {
                    mPKUserId = null;
                    setRoomStatus(TRTCLiveRoomDef.ROOM_STATUS_SINGLE);
                    if (mDelegate != null) mDelegate.onQuitRoomPK();
                }
                if (mDelegate != null) mDelegate.onAnchorExit(userId);
            }

            @Override
            public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
                // A failed connect to the partner frees this owner for another PK; other failures
                // are ignored.
                if (errCode != 0 && userId.equals(mPKUserId)) mPKUserId = null;
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                if (mDelegate != null) mDelegate.onError(errCode, errMsg);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // mRoomId was formatted from an int, so parsing it back gives the same number; for
        // example, "1234" gives 1234.
        params.roomId = Integer.parseInt(mRoomId);
        params.userId = selfId();
        params.role = role;
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTCAppSceneLIVE);
    }

    private void leaveRoom() {
        // TRTC is left only when a room was set, and a pending outgoing PK request fails with -1
        // before the state is reset. The IM group is not quit here; exitRoom and destroyRoom do
        // that.
        if (mRoomId != null) mTRTCCloud.exitRoom();
        if (mPKCallback != null) endPKRequest(-1, "room closed");
        mRoomId = null;
        mRoomInfo = null;
        mPKUserId = null;
        mAnchors.clear();
        mJoinRequests.clear();
        mPKRequests.clear();
    }

    private interface RoomRead {
        void onRead(int code, TRTCLiveRoomDef.TRTCLiveRoomInfo info);
    }

    /** Joins the group (being in it already is fine) and reads its room record, null if it has none. */
    private void readRoom(String groupId, RoomRead read) {
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                V2TIMManager.getGroupManager().getGroupAttributes(groupId, null, new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        String json = map.get(KEY_ROOM_INFO);
                        // A group without the record gives code 0 and null. createRoom reads that
                        // as free to take, and enterRoom as not open.
                        read.onRead(0, json == null ? null : new Gson().fromJson(json, TRTCLiveRoomDef.TRTCLiveRoomInfo.class));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        read.onRead(code, null);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                // 10013 is handled as a successful join and goes on to read the attributes.
                if (code == 10013) onSuccess();
                else read.onRead(code, null);
            }
        });
    }

    /** Requests between owners and anchors: {businessID, action, ...} one-to-one, to whoever is online. */
    private void signal(String userId, JSONObject json, String action) {
        put(put(json, "businessID", BUSINESS_ID), "action", action);
        // roomId is the sender's current room, or 0 when there is none; a receiver of requestPK
        // keeps it for the connect.
        put(json, "roomId", mRoomId == null ? 0 : Integer.parseInt(mRoomId));
        // Sent to online users only, so a request to an offline user is lost; for PK, only the
        // timeout notices.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                json.toString().getBytes(StandardCharsets.UTF_8)), userId, null, V2TIMManager.V2TIM_PRIORITY_NORMAL, true, null);
    }

    private static JSONObject envelope(String action) {
        return put(put(new JSONObject(), "businessID", BUSINESS_ID), "action", action);
    }

    /**
     * Wraps the checked JSONException as unchecked so payloads can be built in nested expressions.
     */
    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject parse(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Anything that is not JSON, or is JSON of another business, becomes null, so only
            // this class's own messages are acted on.
            return BUSINESS_ID.equals(json.optString("businessID")) ? json : null;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isOwner() {
        // Needs both a current room and its record, so it is false between open's leaveRoom and
        // the record being stored.
        return mRoomInfo != null && mRoomId != null && selfId().equals(mRoomInfo.ownerId);
    }

    private boolean isMyRoom(String groupId) {
        return mRoomId != null && mRoomId.equals(groupId);
    }

    private static String selfId() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    private static TRTCLiveRoomDef.TRTCLiveUserInfo userInfo(V2TIMUserInfo user) {
        return userInfo(user.getUserID(), user.getNickName(), user.getFaceUrl());
    }

    private static TRTCLiveRoomDef.TRTCLiveUserInfo userInfo(String userId, String name, String avatar) {
        TRTCLiveRoomDef.TRTCLiveUserInfo info = new TRTCLiveRoomDef.TRTCLiveUserInfo();
        info.userId = userId;
        info.userName = name;
        info.userAvatar = avatar;
        return info;
    }

    /**
     * Callbacks may be null; the result is then dropped.
     */
    private static void done(TRTCLiveRoomCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) callback.onCallback(code, msg);
    }

    /**
     * Adapts an IM result to the caller's code-and-message callback, with 0 on success.
     */
    private static V2TIMCallback imCallback(TRTCLiveRoomCallback.ActionCallback callback) {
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

    /**
     * The same adaptation for message sends; the sent message itself is discarded.
     */
    private static V2TIMValueCallback<V2TIMMessage> sendCallback(TRTCLiveRoomCallback.ActionCallback callback) {
        return new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                done(callback, 0, "");
            }

            @Override
            public void onError(int code, String desc) {
                done(callback, code, desc);
            }
        };
    }
}
