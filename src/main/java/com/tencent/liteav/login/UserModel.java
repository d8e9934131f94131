/*
 * Serializable plain record of a user: id, avatar, name, phone and userSig.
 */
package com.tencent.liteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userId;
    public String userAvatar;
    public String userName;
    public String phone;
    public String userSig;
}
