// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): connection and login-state notices of initSDK.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
