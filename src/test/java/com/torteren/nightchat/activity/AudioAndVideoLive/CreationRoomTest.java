/*
 * Exercises CreationRoomActivity through its form. openForm logs in and taps the home tab's create
 * entry, fill sets type, title, notice, cover and the first tag, and tv_exitLogin submits. A
 * successful submit is checked on the backend's first room and on the extras of the
 * VideoLiveRoomMasterActivity intent. A rejected submit is checked by the latest toast and by
 * nothing having been created. openForm and fill are public and static, usable from other test
 * classes.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.torteren.nightchat.Device.click;
import static com.torteren.nightchat.Device.started;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.VideoLiveRoomMasterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** Creating a room from the home tab's create entry: the form's checks, the cover and backgrounds picked, the room made and entered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class CreationRoomTest {
    @After
    public void stop() {
        Device.stop();
    }

    /** Logs in and opens CreationRoomActivity from the home tab's 创建房间 entry. */
    public static CreationRoomActivity openForm() throws Exception {
        MainActivity main = Device.login("13800000001", "abc123");
        // The storage permission is granted before the form opens, so it is already held when the
        // cover picker runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.rl_roomCJ).performClick();
        CreationRoomActivity form = Device.open(CreationRoomActivity.class, started(CreationRoomActivity.class));
        Device.settle(300);
        return form;
    }

    /** Fills the form: title, notice, cover, the first tag; video when asked. */
    public static void fill(CreationRoomActivity form, boolean video) throws Exception {
        // The type toggle comes first; without it the room keeps the type the form starts with.
        if (video) click(form, R.id.ll_roomType_video);
        ((EditText) form.findViewById(R.id.et_room_tilte)).setText("深夜电台");
        ((EditText) form.findViewById(R.id.edit_commit)).setText("欢迎大家");
        click(form, R.id.rl_roomFM);
        // Answers the picker opened by rl_roomFM with one photo, which becomes the cover.
        Device.pickPhotos(form, 1);
        RecyclerView tags = form.findViewById(R.id.recy_room_type);
        // Row 0 is the first tag as laid out.
        tags.getChildAt(0).findViewById(R.id.tv_typeItem).performClick();
    }

    @Test
    public void createVideoRoomEntersItAsHost() throws Exception {
        CreationRoomActivity form = openForm();
        fill(form, true);
        click(form, R.id.tv_exitLogin);
        Intent room = started(VideoLiveRoomMasterActivity.class);
        assertNotNull(room);
        Backend.Room made = Device.backend.rooms.get(0);
        assertEquals("深夜电台", made.roomname);
        // Video rooms are stored with fenlei 2.
        assertEquals(2, made.fenlei);
        // The room id reaches the host screen as a String extra, hence the concatenation with "".
        assertEquals("" + made.roomid, room.getStringExtra("userRoomId"));
        assertEquals(made.txcode, room.getStringExtra("tengxunCode"));
    }

    @Test
    public void formChecksTitleCoverAndTag() throws Exception {
        CreationRoomActivity form = openForm();
        // Checks run in the order title, cover, tag: each submit stops at the first missing field
        // and shows its toast, so fixing one field moves the toast on to the next.
        click(form, R.id.tv_exitLogin);
        assertEquals("请输入房间标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_room_tilte)).setText("深夜电台");
        click(form, R.id.tv_exitLogin);
        assertEquals("请上传房间封面", ShadowToast.getTextOfLatestToast());
        click(form, R.id.rl_roomFM);
        Device.pickPhotos(form, 1);
        click(form, R.id.tv_exitLogin);
        assertEquals("请选择房间标签", ShadowToast.getTextOfLatestToast());
        // After three rejected submits, no host screen has been started and no room stored.
        assertNull(started(VideoLiveRoomMasterActivity.class));
        assertEquals(0, Device.backend.rooms.size());
    }
}
