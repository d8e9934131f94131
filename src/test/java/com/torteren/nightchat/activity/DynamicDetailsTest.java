/*
 * Covers DynamicDetailsActivity opened directly with a dongtaiId extra. setUp logs in first, so
 * the logged-in user is users.get(0). It then adds a second user whose post carries one image
 * served by the backend and one seeded comment. Each test opens the post with open(), acts on the
 * screen, and checks both the backend's posts, comments and gifts and the rows shown. comments()
 * and row() read the comment list as laid out, newest first.
 */
package com.torteren.nightchat.activity;

import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import standin.Accounts;
import standin.Backend;

/** A post's details (opened from the feeds with its dongtaiId): the post and its comments, commenting, gifts, the more-sheet, images. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class DynamicDetailsTest {
    /**
     * me writes comments and likes; other owns the post under test.
     */
    private Backend.User me, other;
    private Backend.Post post;

    @Before
    public void setUp() throws Exception {
        Device.login("13800000001", "abc123");
        me = Device.backend.users.get(0);
        other = Accounts.newUser(Device.backend, "13800000002", "abc123", null);
        // Real PNG bytes from the app's resources, so the image URL returns actual image data.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/smash_icon_egg_7.png"));
        // Backend route for the image path that is added to the post below.
        Device.backend.on("dongtai/1.png", r -> Backend.raw("image/png", png));
        post = Device.post(other, "周末去爬山");
        post.pics.add(Device.backend.baseUrl() + "dongtai/1.png");
        // Seeded comment with id 1 by the post's author; likes is a mutable set so a like from the
        // screen can be added and inspected.
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", 1);
        c.put("userid", other.userid);
        c.put("neirong", "有人一起吗");
        c.put("time", System.currentTimeMillis());
        c.put("likes", new LinkedHashSet<Integer>());
        post.comments.add(c);
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void viewAPostAndItsComments() throws Exception {
        DynamicDetailsActivity details = open(post);
        assertEquals(other.profile.get("nick"), RoomKit.text(details, R.id.nickname));
        assertEquals("周末去爬山", RoomKit.text(details, R.id.message_item));
        // One open counts as one view.
        assertEquals("浏览数：1", RoomKit.text(details, R.id.tv_lookNum));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recyc_image_view)).getAdapter().getItemCount());
        assertEquals(List.of("有人一起吗"), comments(details));
    }

    @Test
    public void commentReplyAndLikeAComment() throws Exception {
        DynamicDetailsActivity details = open(post);
        EditText input = details.findViewById(R.id.edit_commit);
        details.findViewById(R.id.tv_send_commit).performClick();
        // An empty send only shows a toast; the backend still holds just the seeded comment.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        settle(100);
        assertEquals(1, post.comments.size());

        input.setText("算我一个");
        details.findViewById(R.id.tv_send_commit).performClick();
        settle(500);
        // A successful send clears the input and puts the new comment at the top.
        assertEquals("", input.getText().toString());
        assertEquals(List.of("算我一个", "有人一起吗"), comments(details));

        // Row 1 is now the seeded comment; tapping its text makes the next send a reply to its
        // author.
        row(details, 1).findViewById(R.id.tv_content).performClick(); // reply to the first comment
        input.setText("几点出发？");
        details.findViewById(R.id.tv_send_commit).performClick();
        settle(500);
        assertEquals("回复" + other.profile.get("nick") + "：几点出发？", comments(details).get(0));

        // After the reply, the seeded comment has moved to row 2; liking it adds me to that
        // comment's likes and the row's count reads 1.
        row(details, 2).findViewById(R.id.tv_dianzanNum).performClick();
        settle(300);
        // post.comments.get(0) is the seeded comment, first in the backend list though last on
        // screen.
        assertTrue(((java.util.Set<?>) post.comments.get(0).get("likes")).contains(me.userid));
        assertEquals("赞 1", ((TextView) row(details, 2).findViewById(R.id.tv_dianzanNum)).getText().toString());

        // The reply target holds for one send only.
        input.setText("带水吗"); // the next plain send after the reply is a new comment again
        details.findViewById(R.id.tv_send_commit).performClick();
        settle(500);
        assertEquals(List.of("带水吗", "回复" + other.profile.get("nick") + "：几点出发？", "算我一个", "有人一起吗"), comments(details));
    }

    @Test
    public void giftTheAuthorOnlyWithDiamonds() throws Exception {
        DynamicDetailsActivity details = open(post);
        details.findViewById(R.id.iv_SendGiftBtn).performClick();
        settle(500);
        IM1V1GiftFragment panel = (IM1V1GiftFragment) details.getSupportFragmentManager().findFragmentByTag("IM1V1GiftFragment");
        // First cell of the first gift page.
        View first = ((RecyclerView) ((ViewPager) panel.getView().findViewById(R.id.viewpager_Gift)).getChildAt(0)).getChildAt(0);
        first.performClick();
        panel.getView().findViewById(R.id.tv_sendFigt).performClick();
        settle(300);
        // Without enough diamonds the send only shows a toast and records no gift.
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.backend.gifts.isEmpty());

        // Raising the backend balance is enough for the still-selected gift to go through on the
        // next send; the gift is tied to the post and its author and shows as the newest comment.
        me.profile.put("diamonds", 1000);
        panel.getView().findViewById(R.id.tv_sendFigt).performClick();
        settle(500);
        assertEquals(post.id, Device.backend.gifts.get(0).dongtaiid);
        assertEquals(other.userid, Device.backend.gifts.get(0).to);
        assertTrue(comments(details).get(0).startsWith("打赏了"));
    }

    @Test
    public void reportAnotherOnesPostDeleteOnesOwn() throws Exception {
        DynamicDetailsActivity details = open(post);
        details.findViewById(R.id.rl_moreOnclick).performClick();
        // For another user's post the sheet's action reads 举报, and it leads to ReportActivity with
        // the post id as a String extra.
        assertEquals("举报", ((TextView) RoomKit.popup().findViewById(R.id.tv_itemOnclick)).getText().toString());
        RoomKit.popup().findViewById(R.id.ll_remove).performClick();
        Intent report = started(ReportActivity.class);
        assertEquals("" + post.id, report.getStringExtra("JubaoID"));

        // For one's own post the same ll_remove entry deletes the post and closes the screen.
        Backend.Post mine = Device.post(me, "今晚有人聊天吗");
        DynamicDetailsActivity own = open(mine);
        own.findViewById(R.id.rl_moreOnclick).performClick();
        RoomKit.popup().findViewById(R.id.ll_remove).performClick();
        settle(300);
        assertFalse(Device.backend.posts.contains(mine));
        assertTrue(own.isFinishing());
    }

    @Test
    public void saveAnImageFromTheViewer() throws Exception {
        DynamicDetailsActivity details = open(post);
        ((RecyclerView) details.findViewById(R.id.recyc_image_view)).getChildAt(0).findViewById(R.id.circle_image).performClick();
        settle(300);
        // The viewer dialog's content holds a container whose first child is the ViewPager of
        // images.
        ViewGroup content = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ViewPager viewer = (ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Long-pressing a page opens the save sheet; settle(2000) leaves time for the save before
        // the toast is read.
        viewer.getChildAt(0).performLongClick();
        RoomKit.popup().findViewById(R.id.ll_downImage).performClick();
        settle(2000);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Passes the post id as a String extra and waits for the screen to load the post.
     */
    private static DynamicDetailsActivity open(Backend.Post p) throws InterruptedException {
        DynamicDetailsActivity a = Device.open(DynamicDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtra("dongtaiId", "" + p.id));
        settle(500);
        return a;
    }

    /**
     * Child i of the comment list, counted by laid-out position rather than adapter position.
     */
    private static View row(DynamicDetailsActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.recy_gectcomm_view)).getChildAt(i);
    }

    /**
     * Reads tv_content of each laid-out row top to bottom, after a short settle so the latest
     * change is shown; rows that are not laid out are not counted.
     */
    private static List<String> comments(DynamicDetailsActivity a) throws InterruptedException {
        settle(100);
        RecyclerView list = a.findViewById(R.id.recy_gectcomm_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        return out;
    }
}
