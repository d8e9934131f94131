// Stand-in for Tencent TRTC SDK (com.tencent.trtc): the events a TRTCCloud client receives on the main thread.
package com.tencent.trtc;

import android.os.Bundle;

/**
 * Only five callbacks here; the SDK's listener has many more, onExitRoom among them.
 */
public abstract class TRTCCloudListener {
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /** result > 0: entered after that many ms; result < 0: the error code. */
    public void onEnterRoom(long result) {
    }

    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
    }

    /** An anchor (a user who sends audio/video) entered this room or was connected into it. */
    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }
}
