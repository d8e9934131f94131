/*
 * Tests the home tab of MainActivity. Rooms and users are created in Device.backend first, then
 * Device.login, then views are reached through HomeMainFragment's child fragments. pages() keeps
 * the VideoRoomLiveFragment list pages in fragment-manager order, which these tests take as tab
 * order, and list() reads each page's recycler. The covered paths are banners opening
 * BannerH5Activity with a token in the URL, the notice marquee, category pages, the public chat
 * hall with earlier messages, the chat-room screen, and room and user search with changing
 * queries.
 */
package com.torteren.nightchat.fragment.main;

import static com.torteren.nightchat.Device.backend;
import static com.torteren.nightchat.Device.item;
import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static com.torteren.nightchat.activity.VideoLiveRoomTest.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.imsdk.v2.IMPeer;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.BannerH5Activity;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.activity.VoiceRoomNewAudienceActivity;
import com.torteren.nightchat.activity.homeOne.ChatRoomMainActivity;
import com.torteren.nightchat.activity.homeOne.SearchUserInfoActivity;
import com.torteren.nightchat.fragment.main.homeCenter.VideoRoomLiveFragment;
import com.torteren.nightchat.TXKit.chat.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import standin.Accounts;
import standin.Backend;

/** The home tab: banners, notices, rooms by category (entering from the list: VoiceRoomAudienceTest), the public chat hall (with what was said before), chat rooms, search (the create-room entry: CreationRoomTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class HomeTabTest {
    /**
     * ME logs in in every test; HOST owns the rooms or speaks in the hall.
     */
    private static final String ME = "13800000001", HOST = "13800000002";

    @After
    public void stop() {
        Device.stop();
    }

    private static HomeMainFragment home(MainActivity main) {
        // Assumes the home fragment is the first one in MainActivity's manager; otherwise the cast
        // fails.
        return (HomeMainFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** The room-list pages in tab order. */
    private static List<Fragment> pages(FragmentManager fm) {
        return fm.getFragments().stream().filter(f -> f instanceof VideoRoomLiveFragment).collect(Collectors.toList());
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recy_videolive_view);
    }

    @Test
    public void bannersOpenTheirPage() throws Exception {
        MainActivity main = Device.login(ME, "abc123");
        // The first child of xBanner holds one view per banner, and the backend provides two.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.xBanner)).getChildAt(0);
        assertEquals(2, pager.getChildCount());
        pager.getChildAt(0).performClick();
        BannerH5Activity h5 = Device.open(BannerH5Activity.class, started(BannerH5Activity.class));
        // The WebView lies somewhere below ll_webView. The loop follows first children until it
        // reaches it.
        View web = h5.findViewById(R.id.ll_webView);
        while (!(web instanceof WebView)) web = ((ViewGroup) web).getChildAt(0);
        // The loaded URL carries banner id 1 and the logged-in user's token, taken from the
        // backend's record for ME.
        assertEquals(backend.baseUrl() + "h5/banner?id=1&token=" + Accounts.find(backend, ME).token, shadowOf((WebView) web).getLastLoadedUrl());
    }

    @Test
    public void systemNoticesScroll() throws Exception {
        MainActivity main = Device.login(ME, "abc123");
        MarqueeView<?> notices = main.findViewById(R.id.marqueeView);
        // The marquee holds two notices, and the welcome text is the second child.
        assertEquals(2, notices.getChildCount());
        assertEquals("欢迎来到夜聊，文明聊天，快乐交友", ((TextView) notices.getChildAt(1)).getText().toString()); // each put on top
        assertTrue(notices.isFlipping());
    }

    @Test
    public void roomsByCategory() throws Exception {
        // The third argument matches the page index: 3 puts the room on page 3. Setting renzheng
        // on the returned room makes it listed there.
        Device.room(HOST, "唱歌房", 3).renzheng = true;
        Device.room("13800000003", "交友房", 1);
        MainActivity main = Device.login(ME, "abc123");
        List<Fragment> pages = pages(home(main).getChildFragmentManager());
        assertEquals(5, pages.size()); // 推荐 + 4 categories
        // The first page lists both rooms, certified or not.
        assertEquals(2, list(pages.get(0)).getAdapter().getItemCount());
        assertEquals(0, list(pages.get(1)).getAdapter().getItemCount()); // 交友房 is not certified
        RecyclerView singing = list(pages.get(3));
        assertEquals(1, singing.getAdapter().getItemCount());
        assertEquals("唱歌房", ((TextView) item(singing, 0, R.id.tv_VideoRoomName)).getText().toString());
        assertEquals("0人在线", ((TextView) item(singing, 0, R.id.tv_peopleNum)).getText().toString()); // the host has not gone in
    }

    @Test
    public void publicChatHall() throws Exception {
        // A separate IM client for HOST. It joins and speaks before ME logs in, so the hall must
        // load history rather than only live messages.
        IMPeer host = new IMPeer(Accounts.imId(Accounts.newUser(backend, HOST, "abc123", null)), null);
        host.join(Accounts.CHAT_GROUP);
        host.send(null, Accounts.CHAT_GROUP, "有人吗", false); // before the user is in the hall
        MainActivity main = Device.login(ME, "abc123");
        main.findViewById(R.id.iv_gongliao).performClick();
        Intent chat = started(ChatActivity.class);
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(Accounts.CHAT_GROUP, info.getId());
        assertEquals("公聊大厅", info.getChatName());
        ChatActivity hall = Device.open(ChatActivity.class, chat);
        settle(300);
        // lines renders the message list as text with fields separated by |, so the host appears
        // under the registered nickname.
        String shown = lines(hall.findViewById(R.id.tuikit_chat_message_layout));
        assertTrue(shown, shown.contains("夜聊0002|有人吗|"));
    }

    @Test
    public void chatRoomsByTypeAndEnterOne() throws Exception {
        Backend.Room room = Device.room(HOST, "情感电台", 2);
        MainActivity main = Device.login(ME, "abc123");
        main.findViewById(R.id.iv_liaotianroomt).performClick();
        ChatRoomMainActivity rooms = Device.open(ChatRoomMainActivity.class, started(ChatRoomMainActivity.class));
        // A longer wait, because the chat-room screen loads all of its pages.
        settle(800);
        List<Fragment> pages = pages(rooms.getSupportFragmentManager());
        // Here a room created with 2 appears on the second page (index 1).
        assertEquals(4, pages.size());
        RecyclerView feelings = list(pages.get(1));
        item(feelings, 0, R.id.ll_videoItem).performClick();
        Intent enter = started(VoiceRoomNewAudienceActivity.class);
        assertEquals(String.valueOf(room.roomid), enter.getStringExtra("userRoomId"));
        // Entering a room finishes the chat-room screen.
        assertTrue(rooms.isFinishing());
    }

    @Test
    public void searchRoomsAndUsers() throws Exception {
        Backend.Room room = Device.room(HOST, "深夜电台", 1);
        Device.room("13800000003", "午夜音乐", 1);
        MainActivity main = Device.login(ME, "abc123");
        main.findViewById(R.id.ll_sousuo).performClick();
        SearchUserInfoActivity search = Device.open(SearchUserInfoActivity.class, started(SearchUserInfoActivity.class));
        ((EditText) search.findViewById(R.id.edit_sousuo)).setText("深夜");
        // rl_right runs the search with the current text.
        search.findViewById(R.id.rl_right).performClick();
        settle(500);
        RecyclerView[] lists = new RecyclerView[2];
        List<Fragment> pages = search.getSupportFragmentManager().getFragments();
        // Page 0 holds rooms and page 1 holds users. Both recyclers are kept and read again after
        // later searches.
        for (int i = 0; i < 2; i++) lists[i] = pages.get(i).getView().findViewById(R.id.recy_SearchView);
        assertEquals("深夜电台", ((TextView) item(lists[0], 0, R.id.tv_Name)).getText().toString());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) pages.get(0).getView().findViewById(R.id.smartrefreshlayout_atten)).autoLoadMore();
        // autoLoadMore asks for a second page. The wait lets that request finish, and with one
        // match nothing is added.
        settle(1500); // no second page
        ((EditText) search.findViewById(R.id.edit_sousuo)).setText("午夜");
        search.findViewById(R.id.rl_right).performClick();
        settle(500);
        // A new query replaces the list rather than appending to the earlier results.
        assertEquals(1, lists[0].getAdapter().getItemCount()); // page 1 of the new search only
        assertEquals("午夜音乐", ((TextView) item(lists[0], 0, R.id.tv_Name)).getText().toString());
        ((EditText) search.findViewById(R.id.edit_sousuo)).setText("深夜");
        search.findViewById(R.id.rl_right).performClick();
        settle(500);
        // Searching 深夜 again brings the first room back, and that room is then entered.
        assertEquals("深夜电台", ((TextView) item(lists[0], 0, R.id.tv_Name)).getText().toString());
        item(lists[0], 0, R.id.ll_onclick).performClick();
        Intent enter = started(VoiceRoomNewAudienceActivity.class);
        assertEquals(String.valueOf(room.roomid), enter.getStringExtra("userRoomId"));
        assertTrue(search.isFinishing());

        // The first search screen finished on entering the room, so a fresh one is opened from
        // main.
        main.findViewById(R.id.ll_sousuo).performClick();
        search = Device.open(SearchUserInfoActivity.class, started(SearchUserInfoActivity.class));
        // Switches to the user page before searching. The query is HOST's usercode from the
        // backend profile.
        search.findViewById(R.id.ll_UserTitle).performClick();
        ((EditText) search.findViewById(R.id.edit_sousuo)).setText(String.valueOf(Accounts.find(backend, HOST).profile.get("usercode")));
        // Gives the page switch a moment before the search is sent.
        settle(50);
        search.findViewById(R.id.rl_right).performClick();
        settle(500);
        // Fragment 1 is the user page; tapping its single row opens HOST's profile.
        RecyclerView users = search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recy_SearchView);
        assertEquals(1, users.getAdapter().getItemCount());
        item(users, 0, R.id.ll_onclick).performClick();
        Intent profile = started(PersonalHomepageActivity.class);
        assertEquals("other", profile.getStringExtra("isSelfOrOther"));
        assertEquals(String.valueOf(Accounts.find(backend, HOST).userid), profile.getStringExtra("userid"));
    }
}
