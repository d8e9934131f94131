/*
 * Seat state kept as JSON: status is one of the three STATUS constants, and a new instance starts
 * unused and unmuted with no user.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.impl.base;

/** One seat, kept in the IM group's attribute "seat" + index. */
public class TXSeatInfo {
    public static final int STATUS_UNUSED = 0;
    public static final int STATUS_USED = 1;
    public static final int STATUS_CLOSE = 2;

    public int status;
    public boolean mute;
    public String user;
}
