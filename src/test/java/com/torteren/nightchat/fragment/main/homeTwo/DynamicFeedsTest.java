/*
 * Drives DynamicMainActivity's three feeds under Robolectric against Device's backend. setUp logs
 * in, adds a second user and makes one post for each account, the other user's first, so the
 * logged-in user's post is the newest. Tests switch pages with tab, which returns the shown page's
 * RecyclerView, and read the rows with messages. A row's bottom sheet is answered with sheet.
 */
package com.torteren.nightchat.fragment.main.homeTwo;

import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.DynamicDetailsActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.activity.homeTwo.DynamicMainActivity;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.Backend;

/** The post feeds (newest, hot, followed), the pages 最新, 热门 and 关注 of DynamicMainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class DynamicFeedsTest {
    private Backend.User other;
    /**
     * theirs is posted before mine, so the newest page shows mine as row 0 and theirs as row 1;
     * both tests rely on that order.
     */
    private Backend.Post theirs, mine;

    @Before
    public void setUp() throws Exception {
        Device.login("13800000001", "abc123");
        other = Accounts.newUser(Device.backend, "13800000002", "abc123", null);
        theirs = Device.post(other, "周末去爬山");
        // users.get(0) is taken as the logged-in account: the second test expects this post to
        // offer delete and no chat, as one's own post does.
        mine = Device.post(Device.backend.users.get(0), "今晚有人聊天吗");
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void browseNewestHotAndFollowedPosts() throws Exception {
        // One like, keyed by the liker's userid; the hot assertion expects it to put theirs above
        // mine although mine is newer.
        theirs.likes.put(mine.userid, 1L);
        DynamicMainActivity host = Device.open(DynamicMainActivity.class, null);
        assertEquals(List.of("今晚有人聊天吗", "周末去爬山"), messages(tab(host, "最新")));
        assertEquals(List.of("周末去爬山", "今晚有人聊天吗"), messages(tab(host, "热门")));
        assertEquals(List.of(), messages(tab(host, "关注")));
        Device.backend.users.get(0).follows.add(other.userid);
        // Checked on a newly opened activity rather than host, after the follow was added in the
        // backend.
        assertEquals(List.of("周末去爬山"), messages(tab(Device.open(DynamicMainActivity.class, null), "关注")));
    }

    @Test
    public void likeDeleteReportAndOpenFromTheFeed() throws Exception {
        RecyclerView list = tab(Device.open(DynamicMainActivity.class, null), "最新");
        View row = list.getChildAt(1); // theirs
        // settle lets the like reach the backend and the row redraw before both checks.
        row.findViewById(R.id.ll_DtDZ).performClick();
        settle(300);
        assertTrue(theirs.likes.containsKey(mine.userid));
        // The row is looked up again instead of reusing row, as the list may rebind or replace it
        // after the like.
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_DTdianZanNum)).getText().toString());

        list.getChildAt(1).findViewById(R.id.ll_More).performClick(); // someone else's: report
        // The one item must read 举报 here; the same item view deletes when the post is one's own.
        sheet("举报");
        Intent report = started(ReportActivity.class);
        assertEquals("" + theirs.id, report.getStringExtra("JubaoID"));
        assertEquals("dongtai", report.getStringExtra("leixing"));

        // The chat must target the other user's IM id as Accounts gives it, not their userid.
        list.getChildAt(1).findViewById(R.id.rl_moreOnclick).performClick();
        ChatInfo chat = (ChatInfo) started(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(Accounts.imId(other), chat.getId());
        list.getChildAt(1).findViewById(R.id.linyout_hread).performClick();
        assertEquals("" + other.userid, started(PersonalHomepageActivity.class).getStringExtra("userid"));
        list.getChildAt(1).findViewById(R.id.message_item).performClick();
        assertEquals("" + theirs.id, started(DynamicDetailsActivity.class).getStringExtra("dongtaiId"));

        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rl_moreOnclick).getVisibility()); // no chat with oneself
        list.getChildAt(0).findViewById(R.id.ll_More).performClick(); // one's own: delete
        // null skips the label check and just taps the item, which on one's own post deletes it.
        sheet(null);
        settle(300);
        assertFalse(Device.backend.posts.contains(mine));
        assertEquals(List.of("周末去爬山"), messages(list));
    }

    /** Taps the tab with that title; the list of the page it shows. */
    public static RecyclerView tab(DynamicMainActivity host, String title) throws InterruptedException {
        ArrayList<View> titles = new ArrayList<>();
        // findViewsWithText matches titles that contain the text, ignoring case, and looks only
        // inside the tab strip; get(0) takes the first match and throws when there is none.
        host.findViewById(R.id.magic_tab).findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
        titles.get(0).performClick();
        settle(500);
        ViewPager pager = host.findViewById(R.id.viewpager_home_tab);
        // getItem must return the fragment attached for that page; a fragment without a view would
        // make getView null here.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyClerView);
    }

    private static List<String> messages(RecyclerView list) throws InterruptedException {
        // Waits first so that pending adapter updates are laid out before the children are read.
        settle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.message_item)).getText().toString());
        return out;
    }

    /** Picks the item of the bottom sheet that just opened; its label when given. */
    private static void sheet(String label) {
        // The latest PopupWindow the app showed, as Robolectric's application shadow records it;
        // the sheet must be that window.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (label != null) assertEquals(label, ((TextView) sheet.findViewById(R.id.tv_itemOnclick)).getText().toString());
        sheet.findViewById(R.id.ll_remove).performClick();
    }
}
