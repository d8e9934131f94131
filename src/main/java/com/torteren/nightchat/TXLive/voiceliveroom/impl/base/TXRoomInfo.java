/*
 * Room record that Gson turns to and from JSON; roomId is transient, so Gson skips it and a parsed
 * record comes back without one.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.impl.base;

/** The room record kept in the IM group's attribute "roomInfo". */
public class TXRoomInfo {
    public int seatSize;
    public String roomName;
    public String cover;
    public String ownerId;
    public String ownerName;
    /** 1: a seat must be requested */
    public int needRequest;
    public transient String roomId;
}
