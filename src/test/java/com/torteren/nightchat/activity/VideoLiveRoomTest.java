package com.torteren.nightchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.torteren.nightchat.Device.started;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.IMPeer;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCPeer;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomTest;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.video.TCVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

/** The video live rooms: the host goes live from the creation form, viewers watch, chat, send danmaku and gifts; link-mic and PK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class VideoLiveRoomTest {
    @After
    public void stop() {
        Device.stop();
    }

    /** The logged-in user's video room made on the creation form, and the host screen the form opens. */
    private static VideoLiveRoomMasterActivity goLive() throws Exception {
        CreationRoomActivity form = CreationRoomTest.openForm();
        CreationRoomTest.fill(form, true);
        Device.click(form, R.id.tv_exitLogin);
        VideoLiveRoomMasterActivity host = Device.open(VideoLiveRoomMasterActivity.class, started(VideoLiveRoomMasterActivity.class));
        Device.settle(500);
        return host;
    }

    /** The texts the user sees under a view. */
    static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    @Test
    public void hostGoesLiveViewersWatchAndChat() throws Exception {
        VideoLiveRoomMasterActivity host = goLive();
        Backend.Room room = Device.backend.rooms.get(0);
        assertEquals("深夜电台", ((TextView) host.findViewById(R.id.tv_room_Name)).getText().toString());
        List<String> seen = new ArrayList<>();
        TRTCPeer.enter(room.txcode, "20001", TRTCCloudDef.TRTCRoleAudience, seen);
        IMPeer viewer = new IMPeer("20001", "小明");
        viewer.join(room.txcode);
        viewer.send(null, room.txcode, "{\"messageType\":1,\"message\":\"主播好\",\"name\":\"小明\",\"TXuserId\":\"20001\"}", false);
        Device.settle(300);
        assertEquals("+" + room.txcode, seen.get(0));
        assertTrue(shown(host.findViewById(R.id.recy_IM_View)), shown(host.findViewById(R.id.recy_IM_View)).contains("主播好"));
    }

    @Test
    public void hostAcceptsLinkMicAndKicksTheGuest() throws Exception {
        VideoLiveRoomMasterActivity host = goLive();
        String roomId = Device.backend.rooms.get(0).txcode;
        IMPeer guest = new IMPeer("20001", "小明");
        guest.join(roomId);
        TRTCCloud guestTrtc = TRTCPeer.enter(roomId, "20001", TRTCCloudDef.TRTCRoleAudience, new ArrayList<>());
        guest.send(roomId, null, "{\"businessID\":\"LiveRoom\",\"action\":\"requestJoin\",\"reason\":\"\"}", true);
        Device.settle(200);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("小明 向您发起连麦请求", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle(200);
        assertTrue(guest.received.get(0), guest.received.get(0).contains("\"agree\":true"));
        guestTrtc.switchRole(TRTCCloudDef.TRTCRoleAnchor); // the guest's room layer publishes on yes
        Device.settle(200);
        TCVideoView slot = host.findViewById(R.id.video_view_link_mic_1);
        assertEquals(View.VISIBLE, slot.getVisibility());
        shownButton(slot, "踢出").performClick();
        Device.settle(200);
        assertTrue(guest.received.get(1).contains("kickout"));
    }

    @Test
    public void hostAcceptsPKFromAnotherRoom() throws Exception {
        VideoLiveRoomMasterActivity host = goLive();
        String roomId = Device.backend.rooms.get(0).txcode;
        List<String> viewerSees = new ArrayList<>();
        TRTCPeer.enter(roomId, "20001", TRTCCloudDef.TRTCRoleAudience, viewerSees);
        IMPeer rival = new IMPeer("20002", "小红");
        IMCloud.createGroup("20002", "AVChatRoom", "20002", "小红的直播间");
        TRTCPeer.enter("20002", "20002", TRTCCloudDef.TRTCRoleAnchor, new ArrayList<>());
        rival.send(roomId, null, "{\"businessID\":\"LiveRoom\",\"action\":\"requestPK\",\"roomId\":20002}", true);
        Device.settle(200);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("小红 向您发起PK请求", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle(300);
        assertTrue(rival.received.get(0).contains("\"agree\":true"));
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.pk_container)).getChildCount());
        assertTrue(viewerSees.contains("+20002"));
    }

    private static View shownButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) return v;
        }
        throw new AssertionError("no " + text + " shown");
    }
}
