// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2, served only with native libraries): result of a call.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
