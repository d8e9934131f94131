/*
 * Tests the voice room from a listener's side: the account 13900000002 enters a room opened by
 * another account, whose client is the IMPeer host. The tests check seats, chat, gifts, egg
 * smashing, the lucky draw and leaving, both on screen and in Device.backend. @Before starts a
 * fresh process and opens the room each time. login and enter share the main field, so enter logs
 * in only when a test has not done so already; tests that set a balance, a mute or a blacklist
 * call login first so the change exists before enter opens the room.
 */
package com.torteren.nightchat.activity;

import static com.torteren.nightchat.Device.started;
import static com.torteren.nightchat.activity.RoomKit.charm;
import static com.torteren.nightchat.activity.RoomKit.click;
import static com.torteren.nightchat.activity.RoomKit.got;
import static com.torteren.nightchat.activity.RoomKit.later;
import static com.torteren.nightchat.activity.RoomKit.press;
import static com.torteren.nightchat.activity.RoomKit.seat;
import static com.torteren.nightchat.activity.RoomKit.tapSeat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.IMPeer;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.nightchat.activity.AudioAndVideoLive.DrawaLotteryActivity;
import com.torteren.nightchat.base.BaseAppLication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;

/** A listener in someone's voice room: entering from the home list, seats, chat. The host is another user's client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class VoiceRoomAudienceTest {
    /**
     * The host's IM client; host.id is also the tengxunCode the room is opened with.
     */
    private IMPeer host;
    private int roomid;

    @Before
    public void room() throws Exception {
        // Each test starts from a fresh process, with the host account made and its room opened
        // before any listener logs in.
        RoomKit.freshProcess();
        host = RoomKit.user("13900000001");
        roomid = RoomKit.openRoom(host, "主播的房间");
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void audienceEntersFromHomeList() throws Exception {
        login();
        // User 2 is the listener who logged in; the host made in @Before shows as 夜聊0001 and the
        // listener as 夜聊0002.
        Device.backend.user(2).profile.put("diamonds", 100);
        RoomKit.post(Device.backend.user(2), "buyMountsOrHeadwear", "type", "1", "goodid", "1"); // a mount, as 装扮商城 buys it (ShopTest)
        RecyclerView list = main.findViewById(R.id.recy_videolive_view);
        // Unlike row(), getChildAt(0) is the first row the list has laid out, so the room must
        // already be on screen.
        click(list.getChildAt(0).findViewById(R.id.ll_videoItem));
        VoiceRoomNewAudienceActivity room = Device.open(VoiceRoomNewAudienceActivity.class, started(VoiceRoomNewAudienceActivity.class));
        Device.settle(500);
        later(1500);
        assertEquals("主播的房间", ((TextView) room.findViewById(R.id.tv_room_Name)).getText().toString());
        assertEquals("夜聊0001", seat(room, 0));
        assertTrue(Device.backend.room(roomid).members.contains(2));
        assertTrue(got(host, 3, "进入房间"));
        // The mount bought above is announced on entry by its svga URL under the backend's base
        // URL.
        assertTrue(got(host, 14, Device.backend.baseUrl() + "svga/mount1.svga")); // entering on the mount bought
    }

    /**
     * Set by login; enter checks it so that a test never logs in twice.
     */
    private MainActivity main;

    private MainActivity login() throws Exception {
        return main = Device.login("13900000002", "abc123");
    }

    private VoiceRoomNewAudienceActivity enter() throws Exception {
        if (main == null) login();
        // Opens the audience screen directly with the room id and the host's IM id, not through
        // the home list.
        VoiceRoomNewAudienceActivity room = Device.open(VoiceRoomNewAudienceActivity.class, new Intent()
                .putExtra("userRoomId", "" + roomid).putExtra("tengxunCode", host.id));
        Device.settle(300);
        later(1500);
        return room;
    }

    @Test
    public void audienceTakesAndLeavesASeat() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        tapSeat(room, 3);
        assertEquals("夜聊0002", seat(room, 3));
        // Taking a seat also records user 2 in the room's shangmai set on the backend.
        assertTrue(((Set<?>) Device.backend.room(roomid).info.get("shangmai")).contains(2));
        tapSeat(room, 3);
        press("下麦");
        // 号麦位 is the label of an empty seat, so the seat is free again.
        assertEquals("号麦位", seat(room, 3));
    }

    @Test
    public void lockedSeatCannotBeTaken() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        // The host locks seat 2 from its client, and the listener's label follows.
        RoomKit.seat(host, host.id, 2, 2, "");
        later(0);
        assertEquals("座位已锁定", seat(room, 2));
        tapSeat(room, 2);
        assertEquals("麦位已锁定，无法申请上麦", ShadowToast.getTextOfLatestToast());
        // The refused tap must not seat the listener anywhere else: seat 3 still shows the empty
        // label.
        assertEquals("号麦位", seat(room, 3));
    }

    @Test
    public void audienceAcceptsTheHostsInvitation() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        // A VoiceRoom invite whose content is "4" produces the listener's confirmation dialog;
        // accepting answers with an accept message, the last thing the host receives.
        host.send("2", null, "{\"businessID\":\"VoiceRoom\",\"action\":\"invite\",\"inviteID\":\"i1\",\"roomId\":\"1\",\"cmd\":\"2\",\"content\":\"4\"}", true);
        later(0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("主播邀请你上4号麦", ((TextView) ask.findViewById(R.id.trtc_tv_confirm_message)).getText().toString());
        click(ask.findViewById(R.id.trtc_btn_confirm_positive));
        assertTrue(host.received.get(host.received.size() - 1).contains("\"action\":\"accept\""));
    }

    @Test
    public void audienceAppliesForASeatInAQueueRoom() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        TXRoomInfo info = new TXRoomInfo(); // the host sets the room to 排麦上麦
        info.seatSize = 9;
        info.ownerId = host.id;
        info.needRequest = 1;
        host.setAttributes(host.id, Collections.singletonMap("roomInfo", new Gson().toJson(info)));
        later(0);
        // With needRequest set, tapping a free seat offers 申请排麦 instead of seating the listener.
        tapSeat(room, 3);
        press("申请排麦");
        assertTrue(got(host, 2, "上麦"));
        // Applying only queues the request, so seat 3 stays empty.
        assertEquals("号麦位", seat(room, 3));
        click(room, R.id.rl_wheatView);
        press("取消排麦");
        assertTrue(got(host, 2, "下麦"));
    }

    @Test
    public void kickedAudienceLeavesTheRoom() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        // The message names user 2 but comes from listener 3, so the room stays open; the host's
        // identical kick below closes it.
        RoomKit.user("13900000003").send(null, host.id, "{\"messageType\":7,\"message\":\"2\",\"TXuserId\":\"3\"}", false); // a listener's kick
        Device.settle(300);
        later(0);
        assertFalse(room.isFinishing());
        host.send(null, host.id, "{\"messageType\":7,\"message\":\"2\",\"TXuserId\":\"1\"}", false);
        Device.settle(300);
        later(0);
        assertEquals("你已被踢出房间！", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void audienceChatsAndSendsAnEmoji() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        click(room, R.id.ll_SendImMsg);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.trtc_et_input_message)).setText("大家好");
        click(input.findViewById(R.id.trtc_btn_send));
        assertTrue(got(host, 1, "大家好"));
        // The listener's own line shows its nick, a full-width colon, then the text.
        assertNotNull(RoomKit.find(room.findViewById(R.id.recy_IM_View), "夜聊0002：大家好"));
        click(room, R.id.btn_emoji);
        click(((RecyclerView) ((ViewGroup) RoomKit.shown().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)); // 🎲 emoji_300: a dice throw
        // The dice face is random, so the check accepts any of touzi_emoji_301 to 306, sent as
        // messageType 8.
        assertTrue(host.received.get(host.received.size() - 1).matches(".*\"message\":\"touzi_emoji_30[1-6]\".*\"messageType\":8.*"));
    }

    @Test
    public void mutedAudienceCannotChat() throws Exception {
        login();
        // The host mutes user 2 before the room opens, so the send button is refused with a toast
        // and leaves no input dialog showing.
        RoomKit.post(RoomKit.account(host), "roomjinyan", "roomid", "" + roomid, "jyuserid", "2");
        VoiceRoomNewAudienceActivity room = enter();
        click(room, R.id.ll_SendImMsg);
        assertEquals("你已被禁言！", ShadowToast.getTextOfLatestToast());
        // Passes when no dialog was ever made or when the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void audienceCollectsTheRoom() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        TextView collect = room.findViewById(R.id.tv_RoomSC);
        assertEquals("收藏", collect.getText().toString());
        click(collect);
        Device.settle(300);
        assertEquals("取消收藏", collect.getText().toString());
        assertTrue(Device.backend.user(2).collections.contains(roomid));
    }

    @Test
    public void audienceSendsAGiftToTheHostsSeat() throws Exception {
        login();
        Device.backend.user(2).profile.put("diamonds", 100);
        VoiceRoomNewAudienceActivity room = enter();
        File effect = new File(BaseAppLication.getFlie() + "gift1.svga"); // a cached effect that no longer parses
        // The parent folders are made before writing, since the cache folder may not exist yet in
        // a fresh process.
        effect.getParentFile().mkdirs();
        Files.write(effect.toPath(), "broken".getBytes());
        click(room, R.id.btn_gift);
        Device.settle(300);
        press("主持");
        press("玫瑰");
        press("赠送");
        Device.settle(300);
        // 玫瑰 costs one diamond here: 100 becomes 99, and the host's seat 0 shows a charm of 1.
        assertEquals(99, Device.backend.user(2).profile.get("diamonds"));
        assertEquals("1", charm(room, 0));
        later(0);
        Device.settle(300);
        // ISO-8859-1 maps every byte to one char, so the binary effect file can be searched as
        // text; finding movie.spec means the broken copy was replaced.
        assertTrue(new String(Files.readAllBytes(effect.toPath()), "ISO-8859-1").contains("movie.spec")); // fetched again
    }

    @Test
    public void giftNeedsEnoughDiamonds() throws Exception {
        // No balance was set for this listener, so 赠送 is refused and no gift reaches the backend.
        VoiceRoomNewAudienceActivity room = enter();
        click(room, R.id.btn_gift);
        Device.settle(300);
        press("主持");
        press("玫瑰");
        press("赠送");
        Device.settle(300);
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertTrue(Device.backend.gifts.isEmpty());
    }

    @Test
    public void lockedRoomAsksForItsPassword() throws Exception {
        // Locked by the host before entry; the wrong password keeps the room name unset, and the
        // same popup then takes the right one.
        RoomKit.post(RoomKit.account(host), "roompass", "roomid", "" + roomid, "leixing", "1", "pass", "6688");
        VoiceRoomNewAudienceActivity room = enter();
        View ask = RoomKit.popup();
        ((EditText) ask.findViewById(R.id.et_RoomPass)).setText("1234");
        click(ask.findViewById(R.id.tv_queding));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNotEquals("主播的房间", ((TextView) room.findViewById(R.id.tv_room_Name)).getText().toString());
        ((EditText) ask.findViewById(R.id.et_RoomPass)).setText("6688");
        click(ask.findViewById(R.id.tv_queding));
        Device.settle(300);
        later(1500);
        assertEquals("主播的房间", ((TextView) room.findViewById(R.id.tv_room_Name)).getText().toString());
        assertTrue(got(host, 3, "进入房间"));
    }

    @Test
    public void blacklistedUserIsTurnedAway() throws Exception {
        login();
        // Blacklisted before entry: the listener is sent back to MainActivity and never announces
        // entering to the host.
        RoomKit.post(RoomKit.account(host), "roomlahei", "roomid", "" + roomid, "lhuserid", "2");
        VoiceRoomNewAudienceActivity room = enter();
        assertTrue(room.isFinishing());
        assertNotNull(started(MainActivity.class));
        assertFalse(got(host, 3, "进入房间"));
    }

    @Test
    public void aRoomWhoseDetailFailsClosesWithoutACrash() throws Exception {
        login();
        VoiceRoomNewAudienceActivity room = Device.open(VoiceRoomNewAudienceActivity.class, new Intent()
                .putExtra("userRoomId", "" + (roomid + 1)).putExtra("tengxunCode", host.id)); // a room id the backend doesn't know
        Device.settle(300);
        later(1500);
        // The failed detail request surfaces as a toast, yet the exit menu must still work and
        // leave the app offline.
        assertEquals("房间不存在", RoomKit.toast());
        click(room, R.id.rl_rommRightMore);
        press("退出房间");
        Device.settle(100);
        assertTrue(room.isDestroyed());
        assertFalse(TXAppLication.isOnline);
    }

    @Test
    public void backMinimisesTheRoomToTheFloat() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        // Back is sent straight to onKeyDown; the room stays alive behind a floating head whose
        // tap reopens it, and isOnline stays true.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(started(MainActivity.class));
        click(RoomKit.window(R.id.trtc_iv_float_head));
        assertNotNull(started(VoiceRoomNewAudienceActivity.class));
        assertFalse(room.isFinishing());
        assertTrue(TXAppLication.isOnline);
    }

    @Test
    public void audienceLeavesTheRoom() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        click(room, R.id.rl_rommRightMore);
        press("退出房间");
        Device.settle(100);
        assertTrue(got(host, 3, "退出房间"));
        assertTrue(room.isDestroyed());
        assertFalse(TXAppLication.isOnline);
        assertTrue(Device.backend.room(roomid).members.isEmpty()); // the home list counts no one in it
    }

    private int diamonds() {
        // Reads the balance stored on the backend; it must have been set, since a missing entry
        // would fail when unboxed to int.
        return (int) Device.backend.user(2).profile.get("diamonds");
    }

    @Test
    public void audienceSmashesEggs() throws Exception {
        login();
        Device.backend.user(2).profile.put("diamonds", 100);
        VoiceRoomNewAudienceActivity room = enter();
        click(room, R.id.iv_roomZaSmash);
        Device.settle(300);
        View smash = RoomKit.popup();
        // The popup shows the 100 diamonds set before entry; one smash costs 20 and leaves 80.
        assertEquals("100", ((TextView) smash.findViewById(R.id.tv_zuanshiSmashNum)).getText().toString());
        click(smash.findViewById(R.id.rl_smashEggsOne));
        Device.settle(500);
        assertEquals(80, diamonds());
        assertEquals("80", ((TextView) smash.findViewById(R.id.tv_zuanshiSmashNum)).getText().toString());
        for (int times : new int[]{R.id.rl_smashEggsTwo, R.id.rl_smashEggsThree}) { // ×10 costs 200, ×100 2000
            // The toast is reset before each click so the check sees this click's toast, not the
            // previous one's; both options cost more than the 80 left.
            ShadowToast.reset();
            click(smash.findViewById(times));
            assertEquals("金币余额不足，请充值！", ShadowToast.getTextOfLatestToast());
        }
        click(smash.findViewById(R.id.iv_smaahzjjilu));
        Device.settle(300);
        // The record popup must hold an entry reading 一次 after the single smash.
        assertNotNull(RoomKit.find(RoomKit.popup(), "一次"));
    }

    @Test
    public void smashingNeedsEnoughDiamonds() throws Exception {
        VoiceRoomNewAudienceActivity room = enter();
        click(room, R.id.iv_roomZaSmash);
        Device.settle(300);
        click(RoomKit.popup().findViewById(R.id.rl_smashEggsOne));
        assertEquals("金币余额不足，请充值！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audienceSmashesEggsForTheHostsSeat() throws Exception {
        login();
        Device.backend.user(2).profile.put("diamonds", 200);
        // Opened directly with extras; with these, the screen names its target 为主持砸蛋.
        SmashEggActivity smash = Device.open(SmashEggActivity.class, new Intent().putExtra("leixing", 12).putExtra("userId", "0")
                .putExtra("roomID", "" + roomid).putExtra("roomName", "主播的房间"));
        Device.settle(300);
        assertEquals("为主持砸蛋", RoomKit.text(smash, R.id.tv_smashTarget));
        // tv_smashTwo spends all 200 diamonds, leaving 0, and fills the won list.
        click(smash, R.id.tv_smashTwo);
        Device.settle(500);
        assertEquals(0, diamonds());
        assertTrue(((RecyclerView) smash.findViewById(R.id.recy_smashWon)).getAdapter().getItemCount() > 0);
        assertTrue(RoomKit.post(RoomKit.account(host), "getGiftList", "leixing", "3").getJSONObject("data").getJSONArray("list").length() > 0);
    }

    @Test
    public void audienceTriesTheLuckyDraw() throws Exception {
        login();
        // 10 diamonds cover exactly one draw, so the second draw is refused with the 钻石不足 toast.
        Device.backend.user(2).profile.put("diamonds", 10);
        VoiceRoomNewAudienceActivity room = enter();
        click(room, R.id.iv_choujiang);
        DrawaLotteryActivity draw = Device.open(DrawaLotteryActivity.class, started(DrawaLotteryActivity.class));
        Device.settle(300);
        click(draw, R.id.tv_smashOne);
        Device.settle(500);
        assertEquals(0, diamonds());
        assertEquals(1, ((RecyclerView) draw.findViewById(R.id.recy_smashWon)).getAdapter().getItemCount());
        click(draw, R.id.tv_smashOne);
        Device.settle(300);
        assertEquals("钻石不足，请充值", ShadowToast.getTextOfLatestToast());
        click(draw, R.id.rl_back);
        assertNotNull(started(VoiceRoomNewAudienceActivity.class));
    }

    @Test
    public void aLuxuryGiftIsAnnouncedEverywhere() throws Exception {
        login();
        // 2000 diamonds, enough for the 跑车 in the 豪华 tab.
        Device.backend.user(2).profile.put("diamonds", 2000);
        VoiceRoomNewAudienceActivity room = enter();
        click(room, R.id.btn_gift);
        Device.settle(300);
        press("主持");
        press("豪华");
        Device.settle(300);
        press("跑车");
        // Frames no longer move the clock on: the room's effect starts when its download is done and would carry it past the 6 s the banner shows.
        ShadowChoreographer.setPaused(true);
        press("赠送");
        // The backend announces the gift, to the room and site-wide, before it answers 赠送成功.
        for (long end = System.currentTimeMillis() + 10_000; !ShadowToast.showedToast("赠送成功") && System.currentTimeMillis() < end; ) Device.settle(20);
        // The site-wide banner is looked for in MainActivity's rl_GGLayout, not in the room
        // screen.
        ViewGroup banners = main.findViewById(R.id.rl_GGLayout);
        // The banner waits its turn behind the room's own gift banner (6 s).
        for (int i = 0; i < 200 && RoomKit.find(banners, "夜聊0002赠送给夜聊0001跑车 x1") == null; i++) later(100);
        // Exactly one banner must be shown, so the announcement is not duplicated.
        assertEquals(1, banners.getChildCount());
        assertNotNull(RoomKit.find(banners, "夜聊0002赠送给夜聊0001跑车 x1"));
    }
}
