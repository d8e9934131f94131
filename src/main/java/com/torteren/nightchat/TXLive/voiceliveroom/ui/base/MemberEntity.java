/*
 * Member row for the seat-picking list; type decides its label and whether the row can be picked.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.ui.base;

/** A member of a voice room as the owner's member list shows it. */
public class MemberEntity {
    public String userId;
    public String userAvatar;
    public String userName;
    /** 0 audience, 1 on a seat, 2 asked for a seat */
    public int type;
}
