/*
 * Callbacks a voice room reports to its screen: errors, warnings and debug logs, room and seat
 * changes, members entering and leaving, speaking volume, text and custom messages, and seat
 * invitations. The per-seat callbacks carry a seat index, which is the same index as the position
 * in the list onSeatListChange hands over. An invitation's id links onReceiveNewInvitation to the
 * later accepted, rejected or cancelled callback that bears the same id.
 */
package com.torteren.nightchat.TXLive.voiceliveroom;

import java.util.List;

public interface TRTCVoiceRoomDelegate {
    void onError(int code, String message);

    void onWarning(int code, String message);

    void onDebugLog(String message);

    void onRoomDestroy(String roomId);

    void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo);

    /** The whole seat list, index = seat, whenever any seat changes. */
    void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList);

    void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onSeatMute(int index, boolean isMute);

    void onSeatClose(int index, boolean isClose);

    /** Also called for oneself once in the room. */
    void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo);

    void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo);

    void onUserVolumeUpdate(String userId, int volume);

    void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo);

    void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo);

    /** cmd "1": a seat request to the owner, "2": the owner invites onto a seat; content: the seat index. */
    void onReceiveNewInvitation(String id, String inviter, String cmd, String content);

    void onInviteeAccepted(String id, String invitee);

    void onInviteeRejected(String id, String invitee);

    void onInvitationCancelled(String id, String inviter);
}
