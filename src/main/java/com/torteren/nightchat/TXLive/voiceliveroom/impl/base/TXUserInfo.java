/*
 * Plain holder of one user's id, display name, avatar URL and userDefined string.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.impl.base;

public class TXUserInfo {
    public String userId;
    public String userName;
    public String avatarURL;
    public String userDefined;
}
