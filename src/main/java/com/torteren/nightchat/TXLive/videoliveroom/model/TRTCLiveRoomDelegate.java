/*
 * Events a live room reports to its listener: errors, warnings and debug text, room changes and
 * teardown, anchors and audience coming and going, link-mic and PK requests and their ending, and
 * text or custom messages. Each user event passes a TRTCLiveUserInfo, except the anchor events and
 * the room teardown, which pass only an id string.
 */
package com.torteren.nightchat.TXLive.videoliveroom.model;

public interface TRTCLiveRoomDelegate {
    void onError(int code, String message);

    void onWarning(int code, String message);

    void onDebugLog(String message);

    void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo);

    void onRoomDestroy(String roomId);

    /** An anchor's stream can be played: the owner, a link-mic anchor or the PK anchor of the other room. */
    void onAnchorEnter(String userId);

    void onAnchorExit(String userId);

    /** Also called for oneself once in the room. */
    void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    /**
     * The timeout is handed over as given, and no unit is fixed here.
     */
    void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason, int timeout);

    void onKickoutJoinAnchor();

    void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, int timeout);

    void onQuitRoomPK();

    void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);
}
