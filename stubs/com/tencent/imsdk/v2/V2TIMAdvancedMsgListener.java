// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): every new message received by the logged-in user.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
