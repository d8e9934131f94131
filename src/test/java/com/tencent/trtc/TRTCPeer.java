package com.tencent.trtc;

import java.util.List;

/** A second device's TRTC client in the test's process, in a room, telling which anchors it sees come ("+id") and go ("-id"). */
public final class TRTCPeer {
    private TRTCPeer() {
    }

    /** No one in any room (a fresh service). */
    public static synchronized void reset() {
        TRTCCloud.inRoom.clear();
    }

    public static TRTCCloud enter(String roomId, String userId, int role, List<String> seen) {
        TRTCCloud cloud = new TRTCCloud();
        cloud.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String id) {
                seen.add("+" + id);
            }

            @Override
            public void onRemoteUserLeaveRoom(String id, int reason) {
                seen.add("-" + id);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.roomId = Integer.parseInt(roomId);
        params.userId = userId;
        params.role = role;
        cloud.enterRoom(params, TRTCCloudDef.TRTCAppSceneLIVE);
        return cloud;
    }
}
