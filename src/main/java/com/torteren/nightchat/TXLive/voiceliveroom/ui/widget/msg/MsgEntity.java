/*
 * Plain data holder for one chat message: sender id and name, text, a type code from the three
 * constants, and an invited user's id.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.ui.widget.msg;

public class MsgEntity {
    public  String userId;
    public  String userName;
    public  String content;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_WAIT_AGREE = 1;
    public static final int TYPE_AGREED =2;
    public int  type = TYPE_NORMAL;
    public  String invitedId; //被邀请用户id
}
