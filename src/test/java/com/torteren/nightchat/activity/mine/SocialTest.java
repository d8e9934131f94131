/*
 * Drives the social screens through their real views under Robolectric and checks both the rows
 * shown and the backend collections behind them. Each test first seeds state on Mine.user or the
 * two extra accounts, then opens a screen, clicks, waits with Device.settle and asserts. Setup
 * calls Mine.tab before creating the accounts, and every test ends with Device.stop. So each test
 * begins from a fresh device with the same two named users.
 */
package com.torteren.nightchat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.DynamicDetailsActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.fragment.main.homeFour.MyAttentionFragment;
import com.torteren.nightchat.fragment.main.homeFour.MyFansFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.Accounts;
import standin.Backend;

/** Following and fans, the blacklist, visitors, like and comment notices, my posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class SocialTest {
    /**
     * Two extra accounts created fresh before each test; only their profile nicks are set.
     */
    Backend.User hong, ming;

    @Before
    public void people() throws Exception {
        Mine.tab();
        // Each account gets its own phone number, so the two users get distinct userids that the
        // tests later compare against intent extras.
        hong = Accounts.newUser(Device.backend, "13900000002", "abc123", null);
        hong.profile.put("nick", "小红");
        ming = Accounts.newUser(Device.backend, "13900000003", "abc123", null);
        ming.profile.put("nick", "小明");
    }

    @After
    public void stop() {
        // Runs after every test, pass or fail, so state from one test does not leak into the next.
        Device.stop();
    }

    @Test
    public void followingListSearchAndUnfollow() throws Exception {
        // The follows are written straight into the backend before the screen opens, so the list
        // is built from them on first load.
        Mine.user.follows.add(hong.userid);
        Mine.user.follows.add(ming.userid);
        FollowersAndFansActivity lists = Mine.go(Mine.main, R.id.ll_guanzhu, FollowersAndFansActivity.class);
        View following = Mine.fragment(lists, MyAttentionFragment.class);
        // Both followed users appear before any search text is typed.
        assertEquals(2, Mine.count(following, R.id.recy_View));
        ((android.widget.EditText) following.findViewById(R.id.et_seachGZ)).setText("小明");
        // The follow list reflects the search text only after this wait, so the assertion below
        // depends on it.
        Device.settle(300);
        // Searching for ming's nick narrows the two rows to one.
        assertEquals(1, Mine.count(following, R.id.recy_View));
        View row = Mine.row(following, R.id.recy_View, 0);
        assertEquals("小明", Mine.text(row, R.id.tv_name_fj));
        // ming's profile sets only a nick, so the row falls back to this placeholder signature.
        assertEquals("这个人很懒，什么也没留下", Mine.text(row, R.id.tv_qianming));
        // Everyone on the following list is already followed, so the button offers to unfollow.
        assertEquals("取消关注", Mine.text(row, R.id.tv_isGuanZhu));
        row.findViewById(R.id.tv_isGuanZhu).performClick();
        Device.settle(300);
        // Unfollowing removes the row from the list as well as the entry from Mine.user.follows.
        assertEquals(0, Mine.count(following, R.id.recy_View));
        assertFalse(Mine.user.follows.contains(ming.userid));
    }

    @Test
    public void fansFollowBackAndOpenTheirPage() throws Exception {
        // Fans are derived from other users' follow sets, so ming following Mine.user makes ming a
        // fan.
        ming.follows.add(Mine.user.userid);
        FollowersAndFansActivity lists = Mine.go(Mine.main, R.id.ll_fans, FollowersAndFansActivity.class);
        // Entering through the fans button must select the second pager page, index 1, not the
        // following page.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) lists.findViewById(R.id.mViewPager)).getCurrentItem());
        View fans = Mine.fragment(lists, MyFansFragment.class);
        View row = Mine.row(fans, R.id.recy_View, 0);
        // Mine.user does not follow ming back yet, so the button offers to follow.
        assertEquals("关注", Mine.text(row, R.id.tv_isGuanZhu));
        row.findViewById(R.id.tv_isGuanZhu).performClick();
        Device.settle(300);
        // The row is fetched again after the click, because the list may have rebuilt its views.
        assertEquals("已关注", Mine.text(Mine.row(fans, R.id.recy_View, 0), R.id.tv_isGuanZhu));
        assertTrue(Mine.user.follows.contains(ming.userid));
        PersonalHomepageActivity page = Mine.go(Mine.row(fans, R.id.recy_View, 0).findViewById(R.id.image_heard), PersonalHomepageActivity.class);
        // The userid extra is a string, so the number is concatenated with "" before comparing.
        assertEquals("" + ming.userid, page.getIntent().getStringExtra("userid"));
    }

    @Test
    public void unblockFromBlacklist() throws Exception {
        Mine.user.blacklist.add(hong.userid);
        BlackListActivity black = Mine.go(Mine.main, R.id.ll_heimingBtn, BlackListActivity.class);
        View row = Mine.row(black, R.id.recyview_blackList, 0);
        assertEquals("小红", Mine.text(row, R.id.tv_text_account));
        // This click is asserted only through the intent it starts, so the blacklist screen itself
        // stays open for the removal below.
        row.findViewById(R.id.image_heard).performClick(); // the blocked user's page
        assertEquals("" + hong.userid, Device.started(PersonalHomepageActivity.class).getStringExtra("userid"));
        row.findViewById(R.id.tv_yichu).performClick();
        Device.settle(300);
        // Removing the only entry leaves the list empty and also clears the backend blacklist.
        assertEquals(0, Mine.count(black, R.id.recyview_blackList));
        assertTrue(Mine.user.blacklist.isEmpty());
    }

    /** 访客 is started by nothing in the app: opened by class name. Visits come from others opening my page. */
    @Test
    public void visitorsFollowAndOpenTheirPage() throws Exception {
        // The visit time is the map value; hong is the only visitor.
        Mine.user.visitors.put(hong.userid, System.currentTimeMillis());
        CallerRecordActivity visitors = Mine.start(CallerRecordActivity.class);
        View row = Mine.row(visitors, R.id.recyView, 0);
        assertEquals("小红", Mine.text(row, R.id.tv_name_fk));
        assertEquals("关注", Mine.text(row, R.id.tv_isguanzhu));
        // Tapping this row area follows the visitor rather than opening a chat.
        row.findViewById(R.id.rl_chatLL).performClick();
        Device.settle(300);
        assertEquals("已关注", Mine.text(Mine.row(visitors, R.id.recyView, 0), R.id.tv_isguanzhu));
        assertTrue(Mine.user.follows.contains(hong.userid));
        PersonalHomepageActivity page = Mine.go(Mine.row(visitors, R.id.recyView, 0).findViewById(R.id.ll_jinruZhuye), PersonalHomepageActivity.class);
        // Opening from the visitors list marks the page as someone else's homepage.
        assertEquals("other", page.getIntent().getStringExtra("isSelfOrOther"));
        assertEquals("" + hong.userid, page.getIntent().getStringExtra("userid"));
    }

    /** The notices are started by nothing in the app: opened by class name. */
    @Test
    public void commentAndLikeNoticesOpenThePost() throws Exception {
        Backend.Post p = Device.post(Mine.user, "周末去爬山");
        Map<String, Object> c = new java.util.HashMap<>();
        c.put("userid", hong.userid);
        c.put("neirong", "带上我");
        c.put("time", System.currentTimeMillis());
        // Comments are plain maps keyed by userid, neirong and time, the same fields a comment row
        // reads.
        p.comments.add(c);
        // Likes map userid to time, so ming liking the post makes one like notice.
        p.likes.put(ming.userid, System.currentTimeMillis());
        CommentsNoticeActivity comments = Mine.start(CommentsNoticeActivity.class);
        View row = Mine.row(comments, R.id.recyView, 0);
        // Concatenating the two views checks the commenter's nick and the comment text in one
        // assertion.
        assertEquals("小红带上我", Mine.text(row, R.id.tv_NameItem) + Mine.text(row, R.id.tv_pinglunContent));
        DynamicDetailsActivity details = Mine.go(row.findViewById(R.id.ll_itemBtn), DynamicDetailsActivity.class);
        // Both notices carry the post id as the string extra dongtaiId.
        assertEquals("" + p.id, details.getIntent().getStringExtra("dongtaiId"));
        ThumbUpNoticeActivity likes = Mine.start(ThumbUpNoticeActivity.class);
        row = Mine.row(likes, R.id.recyView, 0);
        assertEquals("小明", Mine.text(row, R.id.tv_Name));
        details = Mine.go(row.findViewById(R.id.ll_itemBtn), DynamicDetailsActivity.class);
        assertEquals("" + p.id, details.getIntent().getStringExtra("dongtaiId"));
    }

    /** 我的动态 is started by nothing in the app: opened by class name. */
    @Test
    public void myPostsLikeAndDelete() throws Exception {
        Backend.Post first = Device.post(Mine.user, "第一条"), second = Device.post(Mine.user, "第二条");
        MyDynamicListActivity mine = Mine.start(MyDynamicListActivity.class);
        assertEquals(2, Mine.count(mine, R.id.recyview_dynamicList));
        View row = Mine.row(mine, R.id.recyview_dynamicList, 0);
        // Posts list newest first: second was posted after first, so it is row 0.
        assertEquals("第二条", Mine.text(row, R.id.message_item));
        row.findViewById(R.id.ll_DtDZ).performClick();
        Device.settle(300);
        // The like count goes from 0 to 1 after Mine.user likes its own post.
        assertEquals("1", Mine.text(Mine.row(mine, R.id.recyview_dynamicList, 0), R.id.tv_DTdianZanNum));
        assertTrue(second.likes.containsKey(Mine.user.userid));
        // Row 1 is the older post, first, which the popup's remove item deletes.
        Mine.row(mine, R.id.recyview_dynamicList, 1).findViewById(R.id.ll_More).performClick();
        Device.popup(R.id.ll_remove).performClick();
        Device.settle(300);
        assertEquals(1, Mine.count(mine, R.id.recyview_dynamicList));
        assertFalse(Device.backend.posts.contains(first));
    }

    @Test
    public void myPostsResumeAfterLoadMoreShowsNoPostTwice() throws Exception {
        // Twelve posts exceed the ten-row first page, so loading more is needed to see them all.
        for (int i = 1; i <= 12; i++) Device.post(Mine.user, "第" + i + "条");
        MyDynamicListActivity mine = Mine.start(MyDynamicListActivity.class);
        assertEquals(10, Mine.count(mine, R.id.recyview_dynamicList));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) mine.findViewById(R.id.smartrefreshlayout)).autoLoadMore();
        // Load more gets a longer wait than the other steps, 1500 instead of 300.
        Device.settle(1500);
        // The second page adds the remaining two rows, making 12.
        assertEquals(12, Mine.count(mine, R.id.recyview_dynamicList));
        // Pausing and resuming in place mimics leaving the screen and returning to it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(mine);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        Device.settle(300);
        assertEquals(10, Mine.count(mine, R.id.recyview_dynamicList)); // page 1 again, not page 2 a second time
        // After the reload the newest post, number 12, is on top again.
        assertEquals("第12条", Mine.text(Mine.row(mine, R.id.recyview_dynamicList, 0), R.id.message_item));
    }
}
