/*
 * Walks the publish flow from DynamicMainActivity's title bar on a logged-in device. Empty text is
 * refused first, then text and one picked photo are entered. Publish is tapped twice in quick
 * succession, and the backend must end with exactly one post holding that text and one picture
 * while the screen finishes.
 */
package com.torteren.nightchat.activity.homeTwo;

import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** Publishing a post, from 发布 in the title bar of DynamicMainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class ReleaseDynamicTest {
    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void publishAPostWithTextAndAnImage() throws Exception {
        Device.login("13800000001", "abc123");
        // DynamicMainActivity is opened with a null intent, and tilt_right_tv is its 发布 button.
        Device.click(Device.open(DynamicMainActivity.class, null), R.id.tilt_right_tv);
        Intent publish = started(ReleaseDynamicActivity.class);
        assertNotNull(publish);
        ReleaseDynamicActivity release = Device.open(ReleaseDynamicActivity.class, publish);
        release.findViewById(R.id.rl_right).performClick();
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.edit_commit)).setText("今天的晚霞");
        // The counter shows the text length out of 200: 今天的晚霞 is 5 characters, so it reads 5/200.
        assertEquals("5/200", ((TextView) release.findViewById(R.id.tv_textNum)).getText().toString());
        RecyclerView grid = release.findViewById(R.id.recy_imageView);
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick(); // the add tile opens the picker
        Device.pickPhotos(release, 1);
        settle(1000); // past the double-tap guard of the first tap
        // The grid holds the one picked photo plus the add tile, hence 2 items.
        assertEquals(2, grid.getAdapter().getItemCount());

        release.findViewById(R.id.rl_right).performClick();
        settle(100);
        release.findViewById(R.id.rl_right).performClick(); // a second tap within a second publishes nothing more
        settle(1000);
        assertEquals(1, Device.backend.posts.size());
        Backend.Post post = Device.backend.posts.get(0);
        assertEquals("今天的晚霞", post.message);
        assertEquals(1, post.pics.size());
        assertTrue(release.isFinishing());
    }
}
