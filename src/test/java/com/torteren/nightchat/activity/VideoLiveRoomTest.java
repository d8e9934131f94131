/*
 * Exercises the video live rooms from both sides: the logged-in user going live as host through
 * the creation form, and the user watching another account's room from the home list. Remote
 * parties are IMPeer and TRTCPeer clients, and the assertions read their received messages and
 * event lists alongside Device.backend. goLive and liveRoomOf set up a room, watch logs in and
 * enters one, and shown, lines and row turn what a list displays into text; ChatTest imports lines
 * and row. Device.stop runs after each test.
 */
package com.torteren.nightchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.torteren.nightchat.Device.started;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.IMPeer;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCPeer;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomTest;
import com.torteren.nightchat.TXLive.videoliveroom.ui.widget.video.TCVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomDef;
import com.torteren.nightchat.fragment.IMVideoSendGiftFragment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.Accounts;
import standin.Backend;

/** The video live rooms: the host goes live from the creation form, viewers watch, chat, send danmaku and gifts; link-mic and PK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class VideoLiveRoomTest {
    @After
    public void stop() {
        Device.stop();
    }

    /** The logged-in user's video room made on the creation form, and the host screen the form opens. */
    public static VideoLiveRoomMasterActivity goLive() throws Exception {
        // CreationRoomTest's helpers open and fill the form; clicking tv_exitLogin on it is what
        // starts VideoLiveRoomMasterActivity, which is then opened from that intent.
        CreationRoomActivity form = CreationRoomTest.openForm();
        CreationRoomTest.fill(form, true);
        Device.click(form, R.id.tv_exitLogin);
        VideoLiveRoomMasterActivity host = Device.open(VideoLiveRoomMasterActivity.class, started(VideoLiveRoomMasterActivity.class));
        Device.settle(500);
        return host;
    }

    /** The texts the user sees under a view. */
    public static String shown(View v) {
        // Views that are GONE or INVISIBLE add nothing, and neither do their children. A TextView
        // adds its text and a '|' separator, a group adds its children in order, and any other
        // leaf adds nothing. Example: a visible row holding TextViews "a" and "b" yields "a|b|".
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Each line of a list as it shows (bound one by one, whether scrolled into view or not). */
    public static String lines(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        // Each adapter position is bound through row(), so rows off screen still count; each row
        // adds one line ending in '\n'.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) s.append(shown(row(list, i))).append('\n');
        return s.toString();
    }

    /** Line i of a list, bound as the list binds it (its taps work). */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        // The raw cast lets createViewHolder and bindViewHolder take the list's own holder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A fresh holder of the position's view type, bound as the list would bind it, so click
        // listeners set while binding work; the returned view is not attached to the list, and
        // each call makes a new one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void hostGoesLiveViewersWatchAndChat() throws Exception {
        VideoLiveRoomMasterActivity host = goLive();
        Backend.Room room = Device.backend.rooms.get(0);
        assertEquals("深夜电台", ((TextView) host.findViewById(R.id.tv_room_Name)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.anchor_danmaku_view).getVisibility()); // the host sees the danmaku
        List<String> seen = new ArrayList<>();
        // The audience peer records room events in seen as '+' or '-' followed by a room id.
        TRTCPeer.enter(room.txcode, "20001", TRTCCloudDef.TRTCRoleAudience, seen);
        IMPeer viewer = new IMPeer("20001", "小明");
        viewer.join(room.txcode);
        // Chat lines go to the room group as JSON with messageType 1, the sender's name and
        // TXuserId.
        viewer.send(null, room.txcode, "{\"messageType\":1,\"message\":\"主播好\",\"name\":\"小明\",\"TXuserId\":\"20001\"}", false);
        viewer.send(null, room.txcode, "{\"messageType\":1,\"message\":\"邀请code是8\",\"name\":\"小明\",\"TXuserId\":\"20001\"}", false);
        Device.settle(300);
        assertEquals("+" + room.txcode, seen.get(0));
        String chat = lines(host.findViewById(R.id.recy_IM_View));
        assertTrue(chat, chat.startsWith("【温馨提示】欢迎大家") && chat.contains("主播好")); // the notice first
        assertTrue(chat, chat.contains("邀请code是8")); // a chat line with "code" in its text is no server message
        Device.click(host, R.id.ll_roomHead); // the host's own page, whose 返回 leads back into the room
        assertEquals("VideoMaster", started(PersonalHomepageActivity.class).getStringExtra("identity"));

        // The menu opens as a popup that RoomKit.popup returns; the host activity must be
        // destroyed once its exit is tapped.
        Device.click(host, R.id.rl_rommRightMore); // the top menu's 退出房间 ends the live
        RoomKit.popup().findViewById(R.id.tv_exitRoom).performClick();
        Device.settle(300);
        assertTrue(host.isDestroyed());
        assertEquals("-" + room.txcode, seen.get(seen.size() - 1));
        assertEquals(10010, viewer.join(room.txcode)); // the room group is gone
    }

    @Test
    public void hostAcceptsLinkMicAndKicksTheGuest() throws Exception {
        VideoLiveRoomMasterActivity host = goLive();
        String roomId = Device.backend.rooms.get(0).txcode;
        IMPeer guest = new IMPeer("20001", "小明");
        // The guest joins the group and the TRTC room as audience before asking, so its request
        // and its later role switch happen inside this room.
        guest.join(roomId);
        TRTCCloud guestTrtc = TRTCPeer.enter(roomId, "20001", TRTCCloudDef.TRTCRoleAudience, new ArrayList<>());
        // A requestJoin under the LiveRoom businessID is what raises the host's AlertDialog naming
        // the guest.
        guest.send(roomId, null, "{\"businessID\":\"LiveRoom\",\"action\":\"requestJoin\",\"reason\":\"\"}", true);
        Device.settle(200);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("小明 向您发起连麦请求", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle(200);
        // The first message the guest receives is the host's answer and the second is the kick, so
        // nothing else may reach the guest in between.
        assertTrue(guest.received.get(0), guest.received.get(0).contains("\"agree\":true"));
        guestTrtc.switchRole(TRTCCloudDef.TRTCRoleAnchor); // the guest's room layer publishes on yes
        Device.settle(200);
        // The guest's stream takes the first link-mic slot, and its 踢出 button is looked up among
        // the slot's direct children.
        TCVideoView slot = host.findViewById(R.id.video_view_link_mic_1);
        assertEquals(View.VISIBLE, slot.getVisibility());
        shownButton(slot, "踢出").performClick();
        Device.settle(200);
        assertTrue(guest.received.get(1).contains("kickout"));
    }

    @Test
    public void hostAcceptsPKFromAnotherRoom() throws Exception {
        VideoLiveRoomMasterActivity host = goLive();
        String roomId = Device.backend.rooms.get(0).txcode;
        List<String> viewerSees = new ArrayList<>();
        TRTCPeer.enter(roomId, "20001", TRTCCloudDef.TRTCRoleAudience, viewerSees);
        IMPeer rival = new IMPeer("20002", "小红");
        // The rival needs its own group and anchor stream under id 20002, which the requestPK
        // message names as roomId.
        IMCloud.createGroup("20002", "AVChatRoom", "20002", "小红的直播间");
        TRTCPeer.enter("20002", "20002", TRTCCloudDef.TRTCRoleAnchor, new ArrayList<>());
        rival.send(roomId, null, "{\"businessID\":\"LiveRoom\",\"action\":\"requestPK\",\"roomId\":20002}", true);
        Device.settle(200);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("小红 向您发起PK请求", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle(300);
        assertTrue(rival.received.get(0).contains("\"agree\":true"));
        // After the yes, the viewer in the host's room must record room 20002 as well as the
        // host's own.
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.pk_container)).getChildCount());
        assertTrue(viewerSees.contains("+20002"));
    }

    private static View shownButton(ViewGroup group, String text) {
        // Checks only direct children, in order, and returns the first visible TextView whose text
        // equals text exactly; throws AssertionError when none matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) return v;
        }
        throw new AssertionError("no " + text + " shown");
    }

    /** Another user's video room, live: made on the backend by its owner, whose device opened the room and goes out as anchor. */
    private static IMPeer liveRoomOf(String phone, List<String> hostSees) throws Exception {
        // Tests that use this read the owner as users.get(0) and the room as rooms.get(0), so it
        // must run before the viewer logs in.
        Backend.User owner = Accounts.newUser(Device.backend, phone, "abc123", null);
        owner.profile.put("nick", "小红");
        // Opens the room with a startLiveBroadcast request posted as the owner; the image field
        // carries a single byte.
        RoomKit.post(owner, "startLiveBroadcast", "roomtitle", "小红的直播间", "gonggao", "欢迎", "leixing", "2", "roomtype", "1", "image", new byte[]{1});
        String id = Accounts.imId(owner);
        IMPeer host = new IMPeer(id, "小红");
        TRTCLiveRoomDef.TRTCLiveRoomInfo info = new TRTCLiveRoomDef.TRTCLiveRoomInfo();
        // The IM id doubles as the TRTC room id, so it must parse as an int; a non-numeric id
        // throws NumberFormatException here.
        info.roomId = Integer.parseInt(id);
        info.ownerId = id;
        info.roomStatus = TRTCLiveRoomDef.ROOM_STATUS_SINGLE;
        // Publishes roomInfo as a group attribute holding the Gson JSON of this info, with status
        // ROOM_STATUS_SINGLE.
        host.setAttributes(id, Collections.singletonMap("roomInfo", new Gson().toJson(info)));
        // Enters as anchor so the viewer has a stream to play; hostSees collects the room events
        // on this side.
        TRTCPeer.enter(id, id, TRTCCloudDef.TRTCRoleAnchor, hostSees);
        return host;
    }

    /** The logged-in user (with diamonds) in another's live room, entered from the home list. */
    private static VideoLiveRoomAudienceActivity watch(IMPeer host, int diamonds) throws Exception {
        MainActivity main = Device.login("13800000001", "abc123");
        // Index 1 is the logged-in viewer, liveRoomOf's owner being index 0; the balance is set
        // before the room is entered.
        Device.backend.users.get(1).profile.put("diamonds", diamonds);
        // Taps row 0 of the home list, which must be this room.
        Device.item(main.findViewById(R.id.recy_videolive_view), 0, R.id.ll_videoItem).performClick();
        VideoLiveRoomAudienceActivity viewer = Device.open(VideoLiveRoomAudienceActivity.class, started(VideoLiveRoomAudienceActivity.class));
        Device.settle(500);
        return viewer;
    }

    @Test
    public void viewerWatchesSendsDanmakuAndSeesTheHostLeave() throws Exception {
        List<String> hostSees = new ArrayList<>();
        IMPeer host = liveRoomOf("13800000002", hostSees);
        VideoLiveRoomAudienceActivity viewer = watch(host, 0);
        assertEquals("小红的直播间", ((TextView) viewer.findViewById(R.id.tv_room_Name)).getText().toString());
        // The anchor's video is shown and the rl_roomBG cover is gone, so the stream is playing.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.video_view_anchor).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.rl_roomBG).getVisibility());

        Device.click(viewer, R.id.ll_SendImMsg);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.trtc_et_input_message)).setText("666");
        ((CheckBox) input.findViewById(R.id.trtc_cb_danmu)).setChecked(true);
        // With the danmaku box checked, the message to the host carries "cmd":"5" alongside the
        // text.
        input.findViewById(R.id.trtc_btn_send).performClick();
        Device.settle(300);
        assertTrue(host.received.toString(), host.received.stream().anyMatch(m -> m.contains("\"cmd\":\"5\"") && m.contains("666")));
        assertTrue(lines(viewer.findViewById(R.id.recy_IM_View)).contains("666"));

        Device.click(viewer, R.id.ll_roomHead); // the host's card, whose 返回 leads back into the room
        Intent card = started(PersonalHomepageActivity.class);
        assertEquals("" + Device.backend.users.get(0).userid, card.getStringExtra("userid"));
        assertEquals("VideoAudience", card.getStringExtra("identity"));

        Device.click(viewer, R.id.tv_RoomSC); // 收藏
        Device.settle(300);
        assertEquals("取消收藏", ((TextView) viewer.findViewById(R.id.tv_RoomSC)).getText().toString());
        assertTrue(Device.backend.users.get(1).collections.contains(Device.backend.rooms.get(0).roomid));

        String me = Accounts.imId(Device.backend.users.get(1));
        // A kick from someone other than the host must be ignored: the id it names is this
        // viewer's own, yet the activity stays open.
        new IMPeer("20009", "路人").send(null, host.id, "{\"messageType\":7,\"message\":\"" + me + "\"}", false); // another viewer's kick
        Device.settle(300);
        assertFalse(viewer.isFinishing());

        // Dismissing the group is how the host's side ends the live; the viewer then shows the
        // toast and finishes.
        host.dismiss(host.id); // the host ends the live
        Device.settle(300);
        assertEquals("主播已下线！", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerSendsTheHostAGiftPaidInDiamonds() throws Exception {
        IMPeer host = liveRoomOf("13800000002", new ArrayList<>());
        // 100 diamonds: 爱心 at 52 leaves 48, so the second send, which needs another 52, must fail.
        VideoLiveRoomAudienceActivity viewer = watch(host, 100);
        Device.click(viewer, R.id.btn_gift);
        Device.settle(300);
        IMVideoSendGiftFragment panel = (IMVideoSendGiftFragment) viewer.getSupportFragmentManager().findFragmentByTag("IMVideoSendGiftFragment");
        ViewPager pages = panel.getView().findViewById(R.id.viewpager_Gift);
        ((RecyclerView) pages.getChildAt(0)).getChildAt(2).performClick(); // 爱心, 52 diamonds
        panel.getView().findViewById(R.id.tv_sendFigt).performClick();
        Device.settle(300);
        assertEquals(48, Device.backend.users.get(1).profile.get("diamonds"));
        assertEquals("爱心", Device.backend.gifts.get(0).name);
        // The gift reaches the host as a message containing "code":20 and the gift name, and the
        // viewer's own chat list shows it too.
        assertTrue(host.received.stream().anyMatch(m -> m.contains("\"code\":20") && m.contains("爱心")));
        assertTrue(lines(viewer.findViewById(R.id.recy_IM_View)), lines(viewer.findViewById(R.id.recy_IM_View)).contains("爱心"));

        panel.getView().findViewById(R.id.tv_sendFigt).performClick(); // 52 more with 48 left
        Device.settle(300);
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        // A refused send records nothing, so the backend still holds only the first gift.
        assertEquals(1, Device.backend.gifts.size());
    }

    @Test
    public void aLockedRoomTakesItsPassword() throws Exception {
        IMPeer host = liveRoomOf("13800000002", new ArrayList<>());
        // Locked before the viewer enters, so the password popup appears on entry.
        RoomKit.post(Device.backend.users.get(0), "roompass", "roomid", "" + Device.backend.rooms.get(0).roomid, "leixing", "1", "pass", "6688"); // the host locks it
        VideoLiveRoomAudienceActivity viewer = watch(host, 0);
        View ask = RoomKit.popup();
        ((EditText) ask.findViewById(R.id.et_RoomPass)).setText("1111");
        ask.findViewById(R.id.tv_queding).performClick();
        // A wrong password leaves the viewer outside: the room name stays empty and the same popup
        // takes another try.
        Device.settle(100);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) viewer.findViewById(R.id.tv_room_Name)).getText().toString()); // not in yet
        ((EditText) ask.findViewById(R.id.et_RoomPass)).setText("6688");
        ask.findViewById(R.id.tv_queding).performClick();
        Device.settle(300);
        assertEquals("小红的直播间", ((TextView) viewer.findViewById(R.id.tv_room_Name)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.rl_roomBG).getVisibility()); // the host's stream plays
    }
}
