package com.torteren.nightchat.activity;

import static com.torteren.nightchat.Device.started;
import static com.torteren.nightchat.activity.RoomKit.click;
import static com.torteren.nightchat.activity.RoomKit.got;
import static com.torteren.nightchat.activity.RoomKit.later;
import static com.torteren.nightchat.activity.RoomKit.press;
import static com.torteren.nightchat.activity.RoomKit.seat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.IMPeer;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomAdminAllListActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.Backend;

/** The host of a voice room: creating and reopening it, the seats, the queue, users on seats, the room's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class VoiceRoomHostTest {
    @Before
    public void fresh() throws Exception {
        RoomKit.freshProcess();
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void hostCreatesAVoiceRoomFromTheMineTab() throws Exception {
        MainActivity main = Device.login("13800000001", "abc123");
        click(main, R.id.ll_tab4);
        Device.settle(300);
        click(main, R.id.iv_myRoom);
        CreationRoomActivity create = Device.open(CreationRoomActivity.class, started(CreationRoomActivity.class));
        Device.settle(500);
        ((EditText) create.findViewById(R.id.et_room_tilte)).setText("夜聊小屋");
        ((EditText) create.findViewById(R.id.edit_commit)).setText("欢迎来玩");
        click(create, R.id.tv_audio_typeOne);
        click(((RecyclerView) create.findViewById(R.id.recy_room_type)).getChildAt(0).findViewById(R.id.tv_typeItem));
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(create, R.id.rl_roomFM);
        Intent picker;
        do picker = shadowOf(create).getNextStartedActivity(); while (picker.getComponent() == null || !picker.getComponent().getClassName().equals(MatisseActivity.class.getName()));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(cover.getPath());
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_PATHS, paths));
        click(create, R.id.tv_exitLogin);
        VoiceRoomMasterActivity host = Device.open(VoiceRoomMasterActivity.class, started(VoiceRoomMasterActivity.class));
        Device.settle(500);
        later(1500);
        Backend.Room room = Device.backend.rooms.get(0);
        assertEquals("夜聊小屋", room.roomname);
        assertEquals("夜聊小屋", ((TextView) host.findViewById(R.id.tv_room_Name)).getText().toString());
        assertEquals("夜聊0001", seat(host, 0));
        assertNotNull(RoomKit.find(host.findViewById(R.id.recy_IM_View), "【温馨提示】欢迎来玩"));
    }
    static void dump(android.view.View v) {
        if (v instanceof TextView) System.out.println("VIEW " + ((TextView) v).getText() + " shown=" + v.isShown());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
    }

    private IMPeer audience;
    private int roomid;

    /** The app's user opens their room as the create screen does; another user comes in. */
    private VoiceRoomMasterActivity host() throws Exception {
        Device.login("13800000001", "abc123");
        roomid = RoomKit.createRoom(Device.backend.user(1), "夜聊小屋");
        audience = RoomKit.user("13800000002");
        VoiceRoomMasterActivity room = Device.open(VoiceRoomMasterActivity.class, new Intent()
                .putExtra("userRoomId", "" + roomid).putExtra("tengxunCode", "10001"));
        Device.settle(300);
        later(1500);
        audience.join("10001");
        later(0);
        return room;
    }

    private static String lastInvite(IMPeer p, String seat) throws Exception {
        JSONObject invite = new JSONObject(p.received.get(p.received.size() - 1));
        assertEquals("invite", invite.getString("action"));
        assertEquals(seat, invite.getString("content"));
        return invite.getString("inviteID");
    }

    private void answer(String inviteId, String action) {
        audience.send("10001", null, "{\"businessID\":\"VoiceRoom\",\"action\":\"" + action + "\",\"inviteID\":\"" + inviteId + "\",\"roomId\":\"10001\"}", true);
        later(0);
    }

    @Test
    public void hostAcceptsASeatApplication() throws Exception {
        VoiceRoomMasterActivity room = host();
        audience.send(null, "10001", "{\"messageType\":2,\"message\":\"上麦\",\"TXuserId\":\"10002\",\"maiId\":\"3\",\"name\":\"夜聊0002\"}", false);
        later(0);
        assertEquals("1", RoomKit.text(room, R.id.tv_textPMNum));
        click(room, R.id.rl_wheatView);
        press("同意");
        answer(lastInvite(audience, "3"), "accept");
        assertEquals("夜聊0002", seat(room, 3));
    }

    @Test
    public void hostPicksAUserWhoDeclines() throws Exception {
        VoiceRoomMasterActivity room = host();
        RoomKit.tapSeat(room, 5);
        press("抱人上麦");
        RoomAdminAllListActivity list = Device.open(RoomAdminAllListActivity.class, started(RoomAdminAllListActivity.class));
        Device.settle(300);
        press(list.findViewById(R.id.recyview_blackList), "抱上麦");
        answer(lastInvite(audience, "5"), "reject");
        assertEquals("夜聊0002 拒绝上麦", RoomKit.toast());
        assertEquals("号麦位", seat(room, 5));
    }
}
