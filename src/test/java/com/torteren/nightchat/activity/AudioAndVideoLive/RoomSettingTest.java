/*
 * Goes live as host through VideoLiveRoomTest.goLive, then opens RoomSettingActivity from the
 * settings popup. It changes title, password, gift effects, tag and background one control at a
 * time. Each change is checked on the backend's stored room. The broadcast ones are also checked
 * in what a viewer joined to the room's group received. The viewer joins before any change is
 * made.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.torteren.nightchat.Device.click;
import static com.torteren.nightchat.Device.started;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.IMPeer;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.VideoLiveRoomMasterActivity;
import com.torteren.nightchat.activity.VideoLiveRoomTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The room's settings, opened from the live room's settings popup: title, password, gift effects and background, told to the room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class RoomSettingTest {
    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void hostChangesTheRoomsSettingsAndTheRoomIsTold() throws Exception {
        VideoLiveRoomMasterActivity host = VideoLiveRoomTest.goLive();
        Backend.Room room = Device.backend.rooms.get(0);
        IMPeer viewer = new IMPeer("20001", "小明");
        // Joins by txcode, the id the room's group is reached under.
        viewer.join(room.txcode);
        click(host, R.id.btn_room_seting);
        Device.popup(R.id.ll_roomSeting).performClick();
        RoomSettingActivity settings = Device.open(RoomSettingActivity.class, started(RoomSettingActivity.class));
        Device.settle(300);

        ((EditText) settings.findViewById(R.id.et_room_tilte)).setText("午夜电台");
        // rl_right saves the typed title.
        click(settings, R.id.rl_right);
        Device.settle(300);
        ((EditText) settings.findViewById(R.id.et_room_Pass)).setText("123");
        click(settings, R.id.ll_SetRoomPass);
        // Three digits are rejected with the minimum-length toast; four digits pass.
        assertEquals("房间密码不能少于4位", ShadowToast.getTextOfLatestToast());
        ((EditText) settings.findViewById(R.id.et_room_Pass)).setText("1234");
        click(settings, R.id.ll_SetRoomPass);
        click(settings, R.id.ll_switch_LWTX);
        Device.settle(300);
        RecyclerView tags = settings.findViewById(R.id.recy_room_type);
        // The tag list holds four entries.
        assertEquals(4, tags.getAdapter().getItemCount()); // the room tags, with the backgrounds
        // Adapter position 2 is stored as catid 3, one higher than the position.
        Device.item(tags, 2, R.id.tv_typeItem).performClick(); // 唱歌
        Device.settle(300);
        RecyclerView backgrounds = settings.findViewById(R.id.recyViewImage);
        // The third background child is stored as bg 2, the same as its position.
        backgrounds.getChildAt(2).findViewById(R.id.rl_itemImage).performClick(); // 霓虹
        Device.settle(300);
        assertEquals("午夜电台", room.roomname);
        assertEquals(3, room.catid);
        assertEquals("1234", room.info.get("roompass"));
        assertEquals(2, room.info.get("gifteffects"));
        assertEquals(2, room.info.get("bg"));
        String told = viewer.received.toString();
        // A type 12 message carrying "2" and a type 6 message naming the roombg2 image must both
        // have reached the viewer.
        assertTrue(told, told.contains("\"messageType\":12") && told.contains("\"message\":\"2\""));
        assertTrue(told, told.contains("\"messageType\":6") && told.contains("img/roombg2"));

        // Back starts the host room screen again and finishes the settings screen.
        click(settings, R.id.rl_back); // back to the room
        assertNotNull(started(VideoLiveRoomMasterActivity.class));
        assertTrue(settings.isFinishing());
    }
}
