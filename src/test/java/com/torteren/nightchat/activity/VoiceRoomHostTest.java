/*
 * Drives the voice-room host screen under Robolectric against an in-process backend and IM peers,
 * and checks what the screen shows, what the backend stores and what the audience peer receives.
 * Each test starts from a fresh process and ends with Device.stop. Most tests go through host(),
 * which logs in, creates the room on the backend, adds an audience peer, opens
 * VoiceRoomMasterActivity and has the audience join group "1". seatedAudience, settings and
 * removeFrom build on host(). The fields main, audience and roomid are set by host(), so any step
 * that reads them needs host() to have run first in that test.
 */
package com.torteren.nightchat.activity;

import static com.torteren.nightchat.Device.started;
import static com.torteren.nightchat.activity.RoomKit.charm;
import static com.torteren.nightchat.activity.RoomKit.click;
import static com.torteren.nightchat.activity.RoomKit.got;
import static com.torteren.nightchat.activity.RoomKit.later;
import static com.torteren.nightchat.activity.RoomKit.press;
import static com.torteren.nightchat.activity.RoomKit.seat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.IMPeer;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.AudioAndVideoLive.CreationRoomActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.BannedManagementActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomAdminAllListActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomAdministratorListActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomBlackListLHActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomSetingGGActivity;
import com.torteren.nightchat.activity.AudioAndVideoLive.RoomSettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import standin.Backend;

/** The host of a voice room: creating and reopening it, the seats, the queue, users on seats, the room's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class VoiceRoomHostTest {
    @Before
    public void fresh() throws Exception {
        // Tests assert on process-wide values such as TXAppLication.isOnline, so each one starts
        // from a fresh process state and nothing carries over from the previous test.
        RoomKit.freshProcess();
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void hostCreatesAVoiceRoomFromTheMineTab() throws Exception {
        MainActivity main = Device.login("13800000001", "abc123");
        // ll_tab4 is the mine tab. The settle lets its content load before iv_myRoom is clicked.
        click(main, R.id.ll_tab4);
        Device.settle(300);
        click(main, R.id.iv_myRoom);
        // Device.open is given the intent that the click started, so the create screen runs with
        // exactly what the mine tab sent.
        CreationRoomActivity create = Device.open(CreationRoomActivity.class, started(CreationRoomActivity.class));
        Device.settle(500);
        ((EditText) create.findViewById(R.id.et_room_tilte)).setText("夜聊小屋");
        ((EditText) create.findViewById(R.id.edit_commit)).setText("欢迎来玩");
        // The audio room type is chosen first, and then the first entry of recy_room_type is
        // picked as the category.
        click(create, R.id.tv_audio_typeOne);
        click(((RecyclerView) create.findViewById(R.id.recy_room_type)).getChildAt(0).findViewById(R.id.tv_typeItem));
        // Storage permission is granted before the cover tile is clicked so that the click reaches
        // the photo picker, which pickPhotos then answers with one photo.
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(create, R.id.rl_roomFM);
        Device.pickPhotos(create, 1);
        // tv_exitLogin is the create button on this screen, and the room screen is opened from the
        // intent it starts.
        click(create, R.id.tv_exitLogin);
        VoiceRoomMasterActivity host = Device.open(VoiceRoomMasterActivity.class, started(VoiceRoomMasterActivity.class));
        Device.settle(500);
        // Runs work posted up to 1.5 s ahead, as host() also does, so the room has loaded before
        // it is checked.
        later(1500);
        Backend.Room room = Device.backend.rooms.get(0);
        assertEquals("夜聊小屋", room.roomname);
        assertEquals("夜聊小屋", ((TextView) host.findViewById(R.id.tv_room_Name)).getText().toString());
        // Seat 0 holds the host, 夜聊0001. The description typed on the create screen shows up in
        // the chat as a 【温馨提示】 line.
        assertEquals("夜聊0001", seat(host, 0));
        assertNotNull(RoomKit.find(host.findViewById(R.id.recy_IM_View), "【温馨提示】欢迎来玩"));
    }

    /**
     * Set by host() and read later: main for the float-view check, audience as the second user in
     * group "1", and roomid for backend lookups.
     */
    private MainActivity main;
    private IMPeer audience;
    private int roomid;

    /** The app's user opens their room as the create screen does; another user comes in. */
    private VoiceRoomMasterActivity host() throws Exception {
        main = Device.login("13800000001", "abc123");
        // The room is created directly on the backend for user 1 rather than through the create
        // screen, and roomid is its id.
        roomid = RoomKit.createRoom(Device.backend.user(1), "夜聊小屋");
        audience = RoomKit.user("13800000002");
        // userRoomId is read as a string, hence the "" + roomid.
        VoiceRoomMasterActivity room = Device.open(VoiceRoomMasterActivity.class, new Intent()
                .putExtra("userRoomId", "" + roomid).putExtra("tengxunCode", "1"));
        Device.settle(300);
        later(1500);
        // The audience joins only after the room has settled, and later(0) delivers the join
        // before the test goes on.
        audience.join("1");
        later(0);
        return room;
    }

    /**
     * Parses the peer's newest received message as JSON, asserts that it is an invite for the
     * given seat and returns its inviteID for answer(). With no messages received, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static String lastInvite(IMPeer p, String seat) throws Exception {
        JSONObject invite = new JSONObject(p.received.get(p.received.size() - 1));
        assertEquals("invite", invite.getString("action"));
        assertEquals(seat, invite.getString("content"));
        return invite.getString("inviteID");
    }

    private void answer(String inviteId, String action) {
        // The reply JSON is built by concatenation, so inviteId and action go in unescaped. The
        // later(0) lets the room handle the reply before the caller asserts.
        audience.send("1", null, "{\"businessID\":\"VoiceRoom\",\"action\":\"" + action + "\",\"inviteID\":\"" + inviteId + "\",\"roomId\":\"1\"}", true);
        later(0);
    }

    @Test
    public void hostAcceptsASeatApplication() throws Exception {
        VoiceRoomMasterActivity room = host();
        IMPeer other = RoomKit.user("13800000003");
        other.join("1");
        // %2$s reuses the second argument, so the name follows TXuserId: user "2" becomes 夜聊0002.
        // maiId is the seat being asked for.
        String queue = "{\"messageType\":2,\"message\":\"%s\",\"TXuserId\":\"%s\",\"maiId\":\"%s\",\"name\":\"夜聊000%2$s\"}";
        audience.send(null, "1", String.format(queue, "上麦", "2", "3"), false);
        other.send(null, "1", String.format(queue, "上麦", "3", "4"), false);
        other.send(null, "1", String.format(queue, "上麦", "3", "5"), false); // once in the queue, whatever the seat
        later(0);
        // Three applications from two users give a count of 2, because user 3's second application
        // does not add a place.
        assertEquals("2", RoomKit.text(room, R.id.tv_textPMNum));
        other.send(null, "1", String.format(queue, "下麦", "3", "5"), false); // the other cancels: only theirs goes
        later(0);
        assertEquals("1", RoomKit.text(room, R.id.tv_textPMNum));
        // The queue now holds only user 2 for seat 3. 同意 makes the room send that user an invite
        // for seat 3, which is then accepted.
        click(room, R.id.rl_wheatView);
        press("同意");
        answer(lastInvite(audience, "3"), "accept");
        assertEquals("夜聊0002", seat(room, 3));
    }

    @Test
    public void hostSendsTheNumberEmoji() throws Exception {
        VoiceRoomMasterActivity room = host();
        click(room, R.id.btn_emoji);
        click(((RecyclerView) ((ViewGroup) RoomKit.shown().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3)); // 数字 emoji_304
        // The regex accepts any of shuzi_emoji_301 to 308 rather than one fixed value, but the
        // message must reach the audience as messageType 8.
        assertTrue(audience.received.get(audience.received.size() - 1).matches(".*\"message\":\"shuzi_emoji_30[1-8]\".*\"messageType\":8.*"));
    }

    @Test
    public void hostPicksAUserWhoDeclines() throws Exception {
        VoiceRoomMasterActivity room = host();
        // Tapping empty seat 5 offers 抱人上麦, which opens the list of room users, and 抱上麦 there
        // invites the audience to seat 5.
        RoomKit.tapSeat(room, 5);
        press("抱人上麦");
        RoomAdminAllListActivity list = Device.open(RoomAdminAllListActivity.class, started(RoomAdminAllListActivity.class));
        Device.settle(300);
        press(list.findViewById(R.id.recyview_blackList), "抱上麦");
        // After a reject, the room toasts the name followed by 拒绝上麦, and seat 5 keeps its empty
        // label 号麦位.
        answer(lastInvite(audience, "5"), "reject");
        assertEquals("夜聊0002 拒绝上麦", RoomKit.toast());
        assertEquals("号麦位", seat(room, 5));
    }

    /** The audience is on seat 3; the host opens their card from the seat. */
    private VoiceRoomMasterActivity seatedAudience() throws Exception {
        VoiceRoomMasterActivity room = host();
        // Seats the audience on seat 3 from their own client, so the room learns of it by message.
        // later(0) delivers that message before the seat is tapped.
        RoomKit.seat(audience, "1", 3, 1, audience.id);
        later(0);
        RoomKit.tapSeat(room, 3);
        Device.settle(300);
        return room;
    }

    @Test
    public void aSeatedUserWithAMalformedSignatureShowsTheirName() throws Exception {
        VoiceRoomMasterActivity room = host();
        audience.signature("{今晚不睡"); // set by another client: a "{" but not JSON
        RoomKit.seat(audience, "1", 3, 1, audience.id);
        later(0);
        // The seat still shows the user's name even though the signature cannot be parsed as JSON.
        assertEquals("夜聊0002", seat(room, 3));
    }

    @SuppressWarnings("unchecked")
    private Set<Integer> roomIds(String key) {
        // Reads a set of user ids from the backend room's info map by key. A missing key gives an
        // empty set, so isEmpty() passes when nothing was ever added. The cast is unchecked
        // because info also holds ints, strings and lists.
        return (Set<Integer>) Device.backend.room(roomid).info.getOrDefault(key, new HashSet<Integer>());
    }

    @Test
    public void hostKicksAUserOffTheirSeat() throws Exception {
        VoiceRoomMasterActivity room = seatedAudience();
        assertEquals("夜聊0002", seat(room, 3));
        // The kick frees seat 3, which shows the empty label 号麦位 again, and sends the audience a
        // message numbered 7 carrying their id "2".
        press("踢出房间");
        assertEquals("号麦位", seat(room, 3));
        assertTrue(got(audience, 7, "2"));
        assertEquals("夜聊0002已踢出房间！", RoomKit.toast());
    }

    @Test
    public void hostMutesAUsersChat() throws Exception {
        seatedAudience();
        press("禁言");
        Device.settle(300);
        // A mute puts user 2 in the backend's "muted" set, and the audience gets message 15.
        // hostLiftsAMute expects the same number when the mute is lifted.
        assertTrue(roomIds("muted").contains(2));
        assertTrue(got(audience, 15, "2"));
    }

    @Test
    public void hostMakesAUserAManager() throws Exception {
        seatedAudience();
        press("设置管理员");
        Device.settle(300);
        // A manager is added to "admins" with message 10, while removal in hostRemovesAManager
        // sends 11.
        assertTrue(roomIds("admins").contains(2));
        assertTrue(got(audience, 10, "2"));
    }

    @Test
    public void hostBlacklistsAUser() throws Exception {
        VoiceRoomMasterActivity room = seatedAudience();
        press("拉黑");
        Device.settle(300);
        // Unlike a mute or a manager change, blacklisting also clears seat 3 and sends the same
        // message 7 as a kick.
        assertTrue(roomIds("lahei").contains(2));
        assertEquals("号麦位", seat(room, 3));
        assertTrue(got(audience, 7, "2"));
    }

    @Test
    public void hostClosesAndBansSeats() throws Exception {
        VoiceRoomMasterActivity room = host();
        RoomKit.tapSeat(room, 6);
        press("关闭麦位");
        // A locked seat reads 座位已锁定. Tapping it again offers 开启麦位, which brings back the empty
        // label.
        assertEquals("座位已锁定", seat(room, 6));
        RoomKit.tapSeat(room, 6);
        press("开启麦位");
        assertEquals("号麦位", seat(room, 6));
        RoomKit.tapSeat(room, 7);
        press("封禁该麦位");
        // A banned seat keeps its label but shows iv_wheatJM. The test reads seat 7 as child 7 of
        // recy_SeatView.
        assertEquals(View.VISIBLE, ((RecyclerView) room.findViewById(R.id.recy_SeatView)).getChildAt(7).findViewById(R.id.iv_wheatJM).getVisibility());
    }

    @Test
    public void hostLocksTheRoomWithAPassword() throws Exception {
        VoiceRoomMasterActivity room = host();
        click(room, R.id.btn_room_seting);
        press("房间上锁");
        View ask = RoomKit.popup();
        ((EditText) ask.findViewById(R.id.et_RoomPass)).setText("123");
        click(ask.findViewById(R.id.tv_queding));
        // A three-digit password is refused with a toast and the popup stays open, so the same
        // field is reused for the four-digit retry that the backend then stores.
        assertEquals("房间密码不能少于4位", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_RoomPass)).setText("8888");
        click(ask.findViewById(R.id.tv_queding));
        Device.settle(300);
        assertEquals(1, Device.backend.room(roomid).info.get("passstate"));
        assertEquals("8888", Device.backend.room(roomid).info.get("roompass"));
    }

    @Test
    public void hostSendsAGiftToASeatAndClearsTheCharm() throws Exception {
        VoiceRoomMasterActivity room = host();
        // The balance is set to 60 so the numbers are known: after the 爱心 gift to seat 3 it is 8,
        // a cost of 52, and seat 3's charm reads 52.
        Device.backend.user(1).profile.put("diamonds", 60);
        RoomKit.seat(audience, "1", 3, 1, audience.id);
        click(room, R.id.btn_gift);
        Device.settle(300);
        press("3号");
        press("爱心");
        press("赠送");
        Device.settle(300);
        assertEquals(8, Device.backend.user(1).profile.get("diamonds"));
        assertEquals("52", charm(room, 3));
        // The gift dialog is still open after sending, so it is dismissed before the settings
        // button is clicked.
        ShadowDialog.getLatestDialog().dismiss();
        click(room, R.id.btn_room_seting);
        press("清空魅力值");
        Device.settle(300);
        assertEquals("0", charm(room, 3));
    }

    @Test
    public void hostHidesTheSeatsCharm() throws Exception {
        VoiceRoomMasterActivity room = host();
        click(room, R.id.btn_room_seting);
        press("麦上送礼（魅力值显示）");
        Device.settle(300);
        // The toggle stores meilistate 2, sends the audience message 16 and hides the charm text
        // on the host's seat view (child 0).
        assertEquals(2, Device.backend.room(roomid).info.get("meilistate"));
        assertTrue(got(audience, 16, null));
        assertEquals(View.GONE, ((RecyclerView) room.findViewById(R.id.recy_SeatView)).getChildAt(0).findViewById(R.id.tv_meilizhi).getVisibility());
    }

    @Test
    public void hostMinimisesTheRoomAndComesBack() throws Exception {
        VoiceRoomMasterActivity room = host();
        click(room, R.id.rl_rommRightMore);
        // 最小化 returns to MainActivity and leaves a float view on main without finishing the room.
        press("最小化");
        assertNotNull(started(MainActivity.class));
        assertNotNull(main.roomFloatView);
        click(RoomKit.window(R.id.trtc_iv_float_head));
        Intent back = started(VoiceRoomMasterActivity.class);
        // Masking with the flag checks only FLAG_ACTIVITY_REORDER_TO_FRONT, whatever else is set.
        // With it, the existing room comes back to the front instead of a new instance.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        assertFalse(room.isFinishing());
        // A chat message sent after coming back must still appear as name：message, so the room
        // kept receiving while it was minimised.
        audience.send(null, "1", "{\"messageType\":1,\"message\":\"还在吗\",\"TXuserId\":\"2\",\"name\":\"夜聊0002\"}", false);
        later(0);
        assertNotNull(RoomKit.find(room.findViewById(R.id.recy_IM_View), "夜聊0002：还在吗"));
    }

    @Test
    public void hostClosesTheRoom() throws Exception {
        VoiceRoomMasterActivity room = host();
        click(room, R.id.rl_rommRightMore);
        press("退出房间");
        Device.settle(100);
        // Leaving as host sends the audience message 3 with 退出房间, sets isOnline to false, destroys
        // the screen and leaves the backend room with no members.
        assertTrue(got(audience, 3, "退出房间"));
        assertFalse(TXAppLication.isOnline);
        assertTrue(room.isDestroyed());
        assertTrue(Device.backend.room(roomid).members.isEmpty()); // a closed room has no one in it
    }

    @Test
    public void aRoomWhoseDetailFailsClosesWithoutACrash() throws Exception {
        Device.login("13800000001", "abc123");
        VoiceRoomMasterActivity room = Device.open(VoiceRoomMasterActivity.class, new Intent()
                .putExtra("userRoomId", "99").putExtra("tengxunCode", "1")); // a room id the backend doesn't know
        Device.settle(300);
        later(1500);
        // The screen toasts 房间不存在 but stays open. Leaving still destroys it and sets isOnline to
        // false even though no room detail ever loaded.
        assertEquals("房间不存在", RoomKit.toast());
        click(room, R.id.rl_rommRightMore);
        press("退出房间");
        Device.settle(100);
        assertTrue(room.isDestroyed());
        assertFalse(TXAppLication.isOnline);
    }

    /** The room's settings screen, from the room's settings popup. */
    private RoomSettingActivity settings(VoiceRoomMasterActivity room) throws Exception {
        click(room, R.id.btn_room_seting);
        press("房间设置");
        RoomSettingActivity settings = Device.open(RoomSettingActivity.class, started(RoomSettingActivity.class));
        Device.settle(300);
        return settings;
    }

    /** A list screen from the settings row, its user removed with 移除. */
    private void removeFrom(RoomSettingActivity settings, int row, Class<? extends Activity> list) throws Exception {
        // row is the id of a settings row, and list is the screen that row starts. All three list
        // screens use recyview_blackList as their recycler.
        click(settings, row);
        Activity screen = Device.open(list, started(list));
        Device.settle(300);
        // User 2 must be listed before 移除 and gone after it, so the caller has to put them on that
        // list first.
        assertNotNull(RoomKit.find(screen.findViewById(R.id.recyview_blackList), "夜聊0002"));
        press(screen.findViewById(R.id.recyview_blackList), "移除");
        Device.settle(300);
        assertEquals(null, RoomKit.find(screen.findViewById(R.id.recyview_blackList), "夜聊0002"));
    }

    @Test
    public void hostRemovesAManager() throws Exception {
        VoiceRoomMasterActivity room = host();
        // User 1 makes user 2 a manager through the backend API so the list has someone to remove.
        RoomKit.post(Device.backend.user(1), "addRoomAdministrator", "roomid", "" + roomid, "userid", "2");
        removeFrom(settings(room), R.id.ll_Guanliyuan, RoomAdministratorListActivity.class);
        assertTrue(roomIds("admins").isEmpty());
        assertTrue(got(audience, 11, "2"));
    }

    @Test
    public void hostLiftsAMute() throws Exception {
        VoiceRoomMasterActivity room = host();
        RoomKit.post(Device.backend.user(1), "roomjinyan", "roomid", "" + roomid, "jyuserid", "2");
        removeFrom(settings(room), R.id.ll_jinyanGuanli, BannedManagementActivity.class);
        assertTrue(roomIds("muted").isEmpty());
        assertTrue(got(audience, 15, "2"));
    }

    @Test
    public void hostTakesAUserOffTheBlacklist() throws Exception {
        VoiceRoomMasterActivity room = host();
        RoomKit.post(Device.backend.user(1), "roomlahei", "roomid", "" + roomid, "lhuserid", "2");
        removeFrom(settings(room), R.id.ll_heimingD, RoomBlackListLHActivity.class);
        // Only the backend is checked here, and no message to the audience is asserted.
        assertTrue(roomIds("lahei").isEmpty());
    }

    @Test
    public void hostEditsTheRoomNotice() throws Exception {
        VoiceRoomMasterActivity room = host();
        RoomSettingActivity settings = settings(room);
        click(settings, R.id.ll_setingGG);
        RoomSetingGGActivity notice = Device.open(RoomSetingGGActivity.class, started(RoomSetingGGActivity.class));
        Device.settle(300);
        EditText text = notice.findViewById(R.id.et_gonggao);
        // The field opens filled with the room's current notice, 欢迎.
        assertEquals("欢迎", text.getText().toString());
        text.setText("");
        click(notice, R.id.tilt_right_tv);
        // An empty notice is refused with a toast before anything is saved.
        assertEquals("请输入房间公告", ShadowToast.getTextOfLatestToast());
        text.setText("今晚十点开唱");
        click(notice, R.id.tilt_right_tv);
        Device.settle(300);
        // A saved notice reaches the backend, the audience as message 5 and the room's own chat as
        // a 【温馨提示】 line, and then the notice screen finishes.
        assertEquals("今晚十点开唱", Device.backend.room(roomid).info.get("roomnotice"));
        assertTrue(got(audience, 5, "今晚十点开唱"));
        assertNotNull(RoomKit.find(room.findViewById(R.id.recy_IM_View), "【温馨提示】今晚十点开唱"));
        assertTrue(notice.isFinishing());
    }

    /** The device's media store, with one song. */
    public static class Songs extends Device.MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the caller asks for, so the caller must request
            // exactly two columns, name then path. MatrixCursor.addRow throws for any other column
            // count.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"夜曲", "/sdcard/Music/yequ.mp3"});
            return c;
        }
    }

    @Test
    public void hostAddsMusicAndPlaysIt() throws Exception {
        VoiceRoomMasterActivity room = host();
        // The provider is registered after the room is open and before the music library queries
        // it.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        click(room, R.id.btn_audio_ctrl);
        click(room, R.id.liteav_tv_add_music);
        MusicLibraryActivity library = Device.open(MusicLibraryActivity.class, started(MusicLibraryActivity.class));
        press(library.findViewById(R.id.recy_music), "添加");
        Device.settle(300);
        assertNotNull(RoomKit.find(library.findViewById(R.id.recy_music), "移除"));
        // Adding stores a list of name/url maps under "music" in the room info, and the row's
        // label turns to 移除.
        assertEquals("[{name=夜曲, url=/sdcard/Music/yequ.mp3}]", String.valueOf(Device.backend.room(roomid).info.get("music")));
        click(library, R.id.rl_back);
        assertNotNull(started(VoiceRoomMasterActivity.class));
        click(room, R.id.btn_audio_ctrl);
        click(room, R.id.btn_audio_ctrl);
        Device.settle(300);
        // Pressing 夜曲 in liteav_rv_bgm plays it, and the playing label names the song.
        press(room.findViewById(R.id.liteav_rv_bgm), "夜曲");
        assertEquals("正在播放：夜曲", RoomKit.text(room, R.id.liteav_tv_playing));
    }
}
