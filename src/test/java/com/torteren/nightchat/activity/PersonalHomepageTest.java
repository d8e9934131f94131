/*
 * Opens PersonalHomepageActivity for another user and for oneself after logging in as the first
 * account. It checks the fields shown from the backend profile, the visit record, the follow
 * toggle, report and blacklist from the more sheet, and the chat and avatar-preview launches. The
 * @Before seeds two accounts, fills the second one's profile and records a gift between them.
 * page() then logs in and opens the page with the matching extras. Backend collections such as
 * follows, blacklist and visitors are read directly to prove each tap reached the server.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.lookimage.GPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** A user's homepage as the lists open it: own or another's, follow, report, blacklist, chat, preview (editing: ProfileTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class PersonalHomepageTest {
    /**
     * me is the account each test logs in as; other is the one whose page is viewed.
     */
    private Backend.User me, other;

    @Before
    public void users() {
        me = Accounts.newUser(backend, "13800000001", "abc123", null);
        other = Accounts.newUser(backend, "13800000002", "abc123", null);
        other.profile.put("mysign", "你好呀");
        other.profile.put("address", "上海");
        other.profile.put("birthday", "2000-05-01");
        // Two image urls joined by a comma; the page shows them as a gallery, so its counter
        // starts at "1/2".
        other.profile.put("xingxiang", backend.baseUrl() + "img/banner1," + backend.baseUrl() + "img/banner2");
        // One gift record with num 3 from me to other; other's gift list must show it as "x3".
        Backend.Gift rose = new Backend.Gift();
        rose.from = me.userid;
        rose.to = other.userid;
        rose.name = "玫瑰";
        rose.num = 3;
        rose.price = 1;
        backend.gifts.add(rose);
    }

    @After
    public void stop() {
        Device.stop();
    }

    /**
     * self is "other" or "self" as sent in isSelfOrOther; only "other" adds a userid extra, so the
     * own page relies on the logged-in session alone; 600 ms lets the profile, image and gift
     * requests answer.
     */
    private PersonalHomepageActivity page(String self) throws InterruptedException {
        Device.login("13800000001", "abc123");
        Intent it = new Intent().putExtra("isSelfOrOther", self);
        if (self.equals("other")) it.putExtra("userid", "" + other.userid);
        PersonalHomepageActivity page = Device.open(PersonalHomepageActivity.class, it);
        settle(600);
        return page;
    }

    @Test
    public void viewAnotherUsersPageThenOwn() throws Exception {
        PersonalHomepageActivity page = page("other");
        assertEquals("夜聊0002", RoomKit.text(page, R.id.tv_nameText));
        assertEquals("ID：" + other.profile.get("usercode"), RoomKit.text(page, R.id.tv_userIDShow));
        assertEquals("签名：你好呀", RoomKit.text(page, R.id.tv_signature));
        assertEquals("城市：上海", RoomKit.text(page, R.id.tv_cityText));
        // The birthday 2000-05-01 set in users() must be shown as the zodiac sign for 1 May.
        assertEquals("星座：金牛座", RoomKit.text(page, R.id.tv_xingZuo));
        assertEquals("1/2", RoomKit.text(page, R.id.tv_image_sum));
        RecyclerView gifts = page.findViewById(R.id.recy_clerGiftsView);
        assertEquals("x3", ((TextView) Device.item(gifts, 0, R.id.tv_giftsNum)).getText().toString());
        // Opening someone else's page records a visit on the backend keyed by the visitor's user
        // id.
        assertTrue(other.visitors.containsKey(me.userid));
        PersonalHomepageActivity own = Device.open(PersonalHomepageActivity.class, new Intent().putExtra("isSelfOrOther", "self"));
        settle(600);
        assertEquals("夜聊0001", RoomKit.text(own, R.id.tv_nameText));
    }

    @Test
    public void followThenUnfollow() throws Exception {
        PersonalHomepageActivity page = page("other");
        // One button toggles: the first tap follows and relabels it, the second unfollows; the
        // backend follows set confirms each request.
        Device.click(page, R.id.ll_guanzhuBTn);
        settle(400);
        assertEquals("已关注", RoomKit.text(page, R.id.tv_guanzhuBtn));
        assertTrue(me.follows.contains(other.userid));
        Device.click(page, R.id.ll_guanzhuBTn);
        settle(400);
        assertEquals("关注", RoomKit.text(page, R.id.tv_guanzhuBtn));
        assertFalse(me.follows.contains(other.userid));
    }

    @Test
    public void reportAndBlacklistFromTheMoreSheet() throws Exception {
        PersonalHomepageActivity page = page("other");
        // rl_other opens the more sheet; its ll_remove entry must start ReportActivity with type
        // "user" and the reported id, and close the sheet.
        Device.click(page, R.id.rl_other);
        Device.popup(R.id.ll_remove).performClick();
        Intent report = started(com.torteren.nightchat.activity.mine.ReportActivity.class);
        assertEquals("user", report.getStringExtra("leixing"));
        assertEquals("" + other.userid, report.getStringExtra("JubaoID"));
        assertNull(Device.popup(R.id.ll_remove)); // the sheet is closed
        Device.click(page, R.id.rl_other);
        Device.popup(R.id.tv_LaHeiOnclick).performClick();
        settle(400);
        // The blacklist must hold exactly other's id; the toast is only checked for presence, not
        // text.
        assertEquals(java.util.Collections.singleton(other.userid), me.blacklist);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatAndPreviewAvatar() throws Exception {
        PersonalHomepageActivity page = page("other");
        Device.click(page, R.id.ll_chatIM);
        // ChatActivity gets a ChatInfo whose id is the other account's IM id, not its backend user
        // id.
        assertEquals(Accounts.imId(other), ((ChatInfo) started(ChatActivity.class).getSerializableExtra("chatInfo")).getId());
        Device.click(page, R.id.image_heard);
        assertNotNull(started(GPreviewActivity.class));
    }
}
