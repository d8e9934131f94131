/*
 * Drives MainActivity under Robolectric after Device.login and checks what the login flow leaves
 * behind: shared preferences, the IM session, membership of both official groups, and the unread
 * badge. It then covers the tab bar, the two-press back exit, a forced IM logout and the minimized
 * voice-room float. Every test logs in with the same phone and password. Each relies on settle so
 * that SDK callbacks and backend replies run before it asserts. IM state is read back through
 * V2TIMManager callbacks that fill a local holder, and that holder is only filled after a settle.
 */
package com.torteren.nightchat.activity;

import static com.torteren.nightchat.Device.backend;
import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.fragment.LookforFriendsFragment;
import com.torteren.nightchat.fragment.main.HomeFourMineFragment;
import com.torteren.nightchat.fragment.main.HomeMainFragment;
import com.torteren.nightchat.fragment.main.IMMessageListFragment;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Accounts;

/** MainActivity after login: config and IM login with the official groups and the unread badge, own profile, tabs and exit, forced logout, a minimized room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class MainTabsTest {
    /**
     * The account every test logs in with; Accounts.find looks up the backend record by this same
     * number to derive the expected IM id.
     */
    private static final String PHONE = "13800138000";

    /**
     * Runs after every test, pass or fail, so backend and IM state from one test do not carry into
     * the next login.
     */
    @After
    public void stop() {
        Device.stop();
    }

    /**
     * The callback fills ids asynchronously, so the list is only populated after settle lets it
     * run; onError leaves it empty, which turns a later contains check into a plain assertion
     * failure instead of an exception.
     */
    private static List<String> members(String group) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        V2TIMManager.getGroupManager().getGroupMemberList(group, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult r) {
                for (V2TIMUserInfo m : r.getMemberInfoList()) ids.add(m.getUserID());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        settle(100);
        return ids;
    }

    @Test
    public void afterLoginConfigImLoginGroupsAndUnreadBadge() throws Exception {
        MainActivity main = Device.login(PHONE, "abc123");
        String me = Accounts.imId(Accounts.find(backend, PHONE));
        // Login must have stored the user's IM id under "logincode" and the chat group under
        // "Chatcode"; the empty default makes a missing key fail the comparison rather than throw.
        assertEquals(me, SharedPreferencesUtils.getString(main, "logincode", ""));
        assertEquals(Accounts.CHAT_GROUP, SharedPreferencesUtils.getString(main, "Chatcode", ""));
        assertEquals(backend.baseUrl() + "h5/banner?", SharedPreferencesUtils.getString(main, "BannerUrl", ""));
        assertEquals(me, V2TIMManager.getInstance().getLoginUser());
        // Membership in both official groups shows the join calls ran after the IM login;
        // members() does its own wait for the reply.
        assertTrue(members(Accounts.NOTICE_GROUP).contains(me));
        assertTrue(members(Accounts.CHAT_GROUP).contains(me));
        TextView badge = main.findViewById(R.id.tv_MessageNum);
        assertEquals(View.VISIBLE, badge.getVisibility()); // the official welcome message
        // The current count is read instead of assumed, so only the increment is checked: a badge
        // reading 1 must read 2 after the send below.
        int before = Integer.parseInt(badge.getText().toString());
        IMCloud.sendC2CText(Accounts.SYSTEM, me, "你有一条新消息");
        // The message reaches the app through the IM listener asynchronously; 200 ms lets the
        // unread total be recomputed and the badge redrawn.
        settle(200);
        assertEquals(String.valueOf(before + 1), badge.getText().toString());
    }

    @Test
    public void ownProfileRefreshedIntoTheStoredUserAndIm() throws Exception {
        // The signature is put on the backend profile before login, so getUserData has to fetch it
        // from the server.
        Accounts.newUser(backend, PHONE, "abc123", null).profile.put("mysign", "晚上好");
        MainActivity main = Device.login(PHONE, "abc123");
        // Called directly to refresh userDataBean; the nick checked next is the one the backend
        // gave the account at registration, not one this test sets.
        main.getUserData();
        assertEquals("晚上好", main.userDataBean.getMysign());
        assertEquals("夜聊8000", main.userDataBean.getNick());
        Device.click(main, R.id.ll_tab4); // the Mine tab refreshes it again, into the IM profile too
        settle(300);
        // A one-element array lets the anonymous callback hand back the nick; it stays null if
        // onError fires, failing the assertion below.
        String[] nick = new String[1];
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(main.userDataBean.getTengxuncode() + ""), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> r) {
                nick[0] = r.get(0).getNickName();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        settle(100);
        assertEquals("夜聊8000", nick[0]);
    }

    @Test
    public void switchTabsAndBackTwiceToExit() throws Exception {
        MainActivity main = Device.login(PHONE, "abc123");
        // Parallel arrays: index i gives the tab to tap, the only fragment class that may then be
        // visible, and the only icon that may be selected; tab 1 comes last, so the loop ends back
        // on home.
        int[] tabs = {R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_tab1};
        Class<?>[] shown = {LookforFriendsFragment.class, IMMessageListFragment.class, HomeFourMineFragment.class, HomeMainFragment.class};
        int[] icons = {R.id.iv_tab2, R.id.iv_tab3, R.id.iv_tab4, R.id.iv_tab1};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle(100);
            Class<?> want = shown[i];
            // allMatch checks both ways at once: the wanted fragment is visible and every other
            // added fragment is not; the class name is the failure message.
            assertTrue(want.getSimpleName(), main.getSupportFragmentManager().getFragments().stream()
                    .allMatch(f -> f.isVisible() == want.isInstance(f)));
            for (int icon : icons) assertEquals(want.getSimpleName(), icon == icons[i], main.findViewById(icon).isSelected()); // only the active tab's icon
        }
        // Two back presses with no clock advance between them: the first only shows the toast and
        // keeps the activity, the second finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void kickedOfflineLogsOut() throws Exception {
        MainActivity main = Device.login(PHONE, "abc123");
        // After the SDK reports this IM id as logged in elsewhere, the app must open
        // LoginActivity, toast, finish main and clear the locally stored user.
        IMCloud.kickOffline(Accounts.imId(Accounts.find(backend, PHONE)));
        Intent login = started(LoginActivity.class);
        assertNotNull(login);
        assertEquals("您的帐号已在其它终端登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        // A count of 0 in the USER_DATA_BEAN table shows the stored user record itself was
        // deleted, not just the session ended.
        assertEquals(0, DaoMaster.newDevSession(main, "USER_DATA_BEAN").getUserDataBeanDao().count());
    }

    /** Back in someone's voice room minimizes it: a float on the main screen; the float and the room's list row bring it back, the float's close leaves it. */
    @Test
    public void minimizedRoomFloatsAndComesBack() throws Exception {
        // Clears the static in-room flags so that a room left by an earlier test does not make the
        // app treat itself as already online.
        RoomKit.freshProcess();
        // A second account opens the room and sits on seat 0; the logged-in user then enters as
        // audience.
        int roomid = RoomKit.openRoom(RoomKit.user("13800000002"), "唱歌房");
        MainActivity main = Device.login(PHONE, "abc123");
        // The extras carry the room id as a string and the room's IM group code from the backend
        // record.
        VoiceRoomNewAudienceActivity audience = Device.open(VoiceRoomNewAudienceActivity.class,
                new Intent().putExtra("userRoomId", "" + roomid).putExtra("tengxunCode", backend.room(roomid).txcode));
        // A full second lets the audience screen finish entering the room before back is pressed.
        settle(1000);
        // onKeyDown is called directly with back; the check that follows shows this leaves a float
        // view on main instead of ending the room.
        audience.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(200);
        assertNotNull(main.roomFloatView);
        // Tapping the first row of the room list must bring the existing audience screen forward;
        // FLAG_ACTIVITY_REORDER_TO_FRONT shows the instance is reused rather than a second one
        // opened.
        Device.item(main.findViewById(R.id.recy_videolive_view), 0, R.id.ll_videoItem).performClick();
        assertTrue((started(VoiceRoomNewAudienceActivity.class).getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        Device.popup(R.id.trtc_iv_float_head).performClick();
        assertTrue((started(VoiceRoomNewAudienceActivity.class).getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        settle(1000); // the float takes one tap a second
        // Close ends the room: main drops its float reference and the audience activity is
        // destroyed.
        Device.popup(R.id.trtc_tv_float_close).performClick();
        settle(300);
        assertNull(main.roomFloatView);
        assertTrue(audience.isDestroyed());
    }
}
