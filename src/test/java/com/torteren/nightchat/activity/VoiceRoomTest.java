package com.torteren.nightchat.activity;

import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class VoiceRoomTest {
    @After
    public void stop() {
        Device.stop();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostCreatesVoiceRoomFromMineTab() throws Exception {
        MainActivity main = Device.login("13800000001", "abc123");
        click(main, R.id.ll_tab4);
        settle(300);
        click(main, R.id.iv_myRoom);
        CreationRoomActivity create = Device.open(CreationRoomActivity.class, started(CreationRoomActivity.class));
        settle(500);
        ((EditText) create.findViewById(R.id.et_room_tilte)).setText("夜聊小屋");
        ((EditText) create.findViewById(R.id.edit_commit)).setText("欢迎来玩");
        click(create, R.id.tv_audio_typeOne);
        RecyclerView tags = create.findViewById(R.id.recy_room_type);
        tags.getChildAt(0).findViewById(R.id.tv_typeItem).performClick();
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(create, R.id.rl_roomFM);
        Intent picker;
        do picker = shadowOf(create).getNextStartedActivity(); while (picker.getComponent() == null || !picker.getComponent().getClassName().equals(MatisseActivity.class.getName()));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(cover.getPath());
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_PATHS, paths));
        click(create, R.id.tv_exitLogin);
        Intent it = started(VoiceRoomMasterActivity.class);
        for (android.widget.Toast t : shadowOf(create.getApplication()).getShownToasts()) System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("STARTED " + it + " " + it.getExtras() + " rooms=" + Device.backend.rooms.size());
        VoiceRoomMasterActivity host = Device.open(VoiceRoomMasterActivity.class, it);
        settle(1500);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Backend.Room room = Device.backend.rooms.get(0);
        assertEquals("夜聊小屋", room.roomname);
    }
}
