/*
 * Walks a logged-in user from the 找朋友 tab to another user's homepage and into a one-to-one chat,
 * then checks text, gifts and red packs against Device.backend and an IMPeer acting as her client.
 * chatFromHerProfile fills the hong, me and peer fields, so every test calls it first, and the
 * diamond count it is given decides whether a gift can be paid. Device.stop tears the device down
 * after each test.
 */
package com.torteren.nightchat.TXKit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.torteren.nightchat.Device.started;
import static org.robolectric.Shadows.shadowOf;
import static com.torteren.nightchat.activity.VideoLiveRoomTest.lines;
import static com.torteren.nightchat.activity.VideoLiveRoomTest.row;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.imsdk.v2.IMPeer;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.activity.mine.RechargeActivity;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;
import com.torteren.nightchat.fragment.LookforFriendsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;
import standin.Backend;
import standin.Rooms;

/** One-to-one chat opened from a profile: text both ways, the peer's homepage, gifts (paid, else the recharge prompt), red packs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class ChatTest {
    /**
     * Set only by chatFromHerProfile: hong is the other user, me the logged-in one, peer her IM
     * side.
     */
    private Backend.User hong, me;
    private IMPeer peer;

    @After
    public void stop() {
        Device.stop();
    }

    /** 小红 is registered and online; the user logs in, finds her on 找朋友, opens her homepage and taps 私聊. */
    private ChatActivity chatFromHerProfile(int diamonds) throws Exception {
        // Her account is added to the backend before the login below.
        hong = Accounts.newUser(Device.backend, "13800000002", "abc123", null);
        hong.profile.put("nick", "小红");
        peer = new IMPeer(Accounts.imId(hong), "小红");
        MainActivity main = Device.login("13800000001", "abc123");
        // Index 1 of the backend's user list is taken as the logged-in account.
        me = Device.backend.users.get(1);
        // Written straight into the backend profile after login, so the gift test can start from
        // 100 and end at 48.
        me.profile.put("diamonds", diamonds);
        Device.click(main, R.id.ll_tab2);
        Device.settle(300);
        // Row 0 is bound by hand through row(), so her entry must be the first one the 找朋友 list
        // holds.
        row(friends(main), 0).findViewById(R.id.ll_jinruZhuye).performClick();
        PersonalHomepageActivity page = Device.open(PersonalHomepageActivity.class, started(PersonalHomepageActivity.class));
        Device.settle(300);
        Device.click(page, R.id.ll_chatIM);
        ChatActivity chat = Device.open(ChatActivity.class, started(ChatActivity.class));
        Device.settle(300);
        return chat;
    }

    /**
     * Looks through the activity's current fragments for the friends tab and returns its list; an
     * AssertionError means that tab was never created.
     */
    private static RecyclerView friends(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LookforFriendsFragment) return f.getView().findViewById(R.id.recy_videolive_view);
        throw new AssertionError("找朋友 not shown");
    }

    @Test
    public void chatSendsAndReceivesTextAndOpensHerHomepage() throws Exception {
        ChatActivity chat = chatFromHerProfile(0);
        ((EditText) chat.findViewById(R.id.tuikit_input_text)).setText("你好");
        chat.findViewById(R.id.tuikit_send_btn).performClick();
        // Her reply is sent after the user's text, so the shown order must put 你好 first.
        peer.send(Accounts.imId(me), null, "在的", false);
        Device.settle(300);
        assertTrue(peer.received.contains("你好"));
        // lines binds every message row, including rows scrolled out of view.
        String shown = lines(chat.findViewById(R.id.tuikit_chat_message_layout));
        assertTrue(shown, shown.indexOf("你好") < shown.indexOf("在的"));

        chat.findViewById(R.id.tuikit_title_right).performClick(); // her homepage
        PersonalHomepageActivity page = Device.open(PersonalHomepageActivity.class, started(PersonalHomepageActivity.class));
        Device.settle(300);
        assertEquals("小红", ((TextView) page.findViewById(R.id.tv_nameText)).getText().toString());
    }

    @Test
    public void giftInChatIsPaidInDiamondsElseTheRechargePrompt() throws Exception {
        // Starts with 100 diamonds: 爱心 costs 52 and leaves 48, which the second send below can't
        // cover.
        ChatActivity chat = chatFromHerProfile(100);
        chat.findViewById(R.id.tuikit_gift_btn).performClick();
        Device.settle(300);
        IM1V1GiftFragment panel = (IM1V1GiftFragment) chat.getSupportFragmentManager().findFragmentByTag("IM1V1GiftFragment");
        ViewPager pages = panel.getView().findViewById(R.id.viewpager_Gift);
        ((RecyclerView) pages.getChildAt(0)).getChildAt(2).performClick(); // 爱心, 52 diamonds
        panel.getView().findViewById(R.id.tv_sendFigt).performClick();
        Device.settle(300);
        assertEquals(48, me.profile.get("diamonds"));
        assertEquals(hong.userid, Device.backend.gifts.get(0).to);
        assertTrue(peer.received.toString(), peer.received.contains("送出了 爱心 x1"));

        // 48 is less than 52, so no second gift is recorded and the recharge prompt appears
        // instead; its confirm button leads to RechargeActivity.
        panel.getView().findViewById(R.id.tv_sendFigt).performClick(); // 48 left
        Device.settle(300);
        assertEquals(1, Device.backend.gifts.size());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_queding).performClick();
        assertNotNull(started(RechargeActivity.class));
    }

    @Test
    public void herRedPackIsClaimedFromTheChat() throws Exception {
        ChatActivity chat = chatFromHerProfile(0);
        // Sexes are set before the pack is sent, so the claim dialog shows her icon as girl_icon
        // and the claimer's as man_icon.
        hong.profile.put("sex", 2);
        me.profile.put("sex", 1);
        // One pack of 100 from her to the user; claiming it adds the full 100 to the user's jinbi,
        // not to diamonds.
        Rooms.sendRedPack(Device.backend, hong, Accounts.imId(me), 100, 1, "恭喜发财");
        Device.settle(300);
        RecyclerView messages = chat.findViewById(R.id.tuikit_chat_message_layout);
        // The pack is the newest message, so it is bound from the last adapter position.
        TextView pack = row(messages, messages.getAdapter().getItemCount() - 1).findViewById(R.id.tuikit_msg_content);
        assertEquals("[红包] 点击领取", pack.getText().toString());
        pack.performClick();
        Device.settle(300);
        Dialog got = ShadowDialog.getLatestDialog();
        assertEquals("+100", ((TextView) got.findViewById(R.id.tv_zuanshiNum)).getText().toString());
        assertEquals("恭喜发财", ((TextView) got.findViewById(R.id.tv_redPackContent)).getText().toString());
        assertEquals(100, me.profile.get("jinbi"));
        assertEquals(R.drawable.girl_icon, shadowOf(((ImageView) got.findViewById(R.id.sex_image)).getDrawable()).getCreatedFromResId()); // hers
        RecyclerView claims = got.findViewById(R.id.recy_redPack);
        assertEquals(R.drawable.man_icon, shadowOf(((ImageView) claims.getChildAt(0).findViewById(R.id.iv_sexLQ)).getDrawable()).getCreatedFromResId()); // the claimer's
    }
}
