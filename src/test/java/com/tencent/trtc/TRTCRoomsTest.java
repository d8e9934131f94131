package com.tencent.trtc;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Among clients in rooms, only anchors are seen: entering, switching role, connecting rooms and leaving are told
 *  to the others as remote users entering and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TRTCRoomsTest {

    @Test
    public void anchorsComeAndGoAmongClients() {
        List<String> seenByHost = new ArrayList<>(), seenByViewer = new ArrayList<>();
        TRTCCloud host = client(seenByHost), viewer = client(seenByViewer), other = client(new ArrayList<>());
        host.enterRoom(params(1001, "1001", TRTCCloudDef.TRTCRoleAnchor), TRTCCloudDef.TRTCAppSceneLIVE);
        viewer.enterRoom(params(1001, "2002", TRTCCloudDef.TRTCRoleAudience), TRTCCloudDef.TRTCAppSceneLIVE);
        other.enterRoom(params(3003, "3003", TRTCCloudDef.TRTCRoleAnchor), TRTCCloudDef.TRTCAppSceneLIVE);
        idle();
        assertEquals(Arrays.asList("entered"), seenByHost);
        assertEquals(Arrays.asList("entered", "+1001"), seenByViewer);

        viewer.switchRole(TRTCCloudDef.TRTCRoleAnchor);
        host.ConnectOtherRoom("{\"roomId\":3003,\"userId\":\"3003\"}");
        idle();
        assertEquals(Arrays.asList("entered", "+2002", "+3003"), seenByHost);
        assertEquals(Arrays.asList("entered", "+1001", "+3003"), seenByViewer);

        host.exitRoom();
        idle();
        assertEquals(Arrays.asList("entered", "+1001", "+3003", "-1001", "-3003"), seenByViewer);
    }

    private static TRTCCloud client(List<String> seen) {
        TRTCCloud cloud = new TRTCCloud();
        cloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                seen.add(result > 0 ? "entered" : "failed");
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                seen.add("+" + userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                seen.add("-" + userId);
            }
        });
        return cloud;
    }

    private static TRTCCloudDef.TRTCParams params(int roomId, String userId, int role) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.roomId = roomId;
        params.userId = userId;
        params.role = role;
        return params;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
