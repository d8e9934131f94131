/*
 * One seat's display state; being Serializable lets a list of them travel in an Intent extra,
 * which is how the online-user list reads "SeatEntityList".
 */
package com.torteren.nightchat.TXLive.voiceliveroom.ui.base;

import java.io.Serializable;

/** One seat as the voice room screens show it. */
public class VoiceRoomSeatEntity implements Serializable {
    public boolean isUsed;
    public boolean isClose;
    public boolean isMute;
    public String userId;
    public String userName;
    public String userAvatar;
    public String userDefined;
    public String roomrole;
    /** the emoji being shown on the seat, cleared when it has played */
    public String EmojiUrl;
}
