/*
 * Robolectric tests of the room screens reached from the Mine tab: entering my own room and
 * sending feedback from its settings menu, and the voice and video tabs of my favourite rooms.
 * Setup and teardown clear TXAppLication's static room code, and setup also sets it offline,
 * because those statics outlive a single test. room() creates rooms by posting a multipart form
 * straight to the backend with OkHttp under the owner's token, without the UI. Tests then set
 * favourites on the backend record and check lists, tab state and the intents that entering a room
 * records.
 */
package com.torteren.nightchat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.VideoLiveRoomAudienceActivity;
import com.torteren.nightchat.activity.VoiceRoomMasterActivity;
import com.torteren.nightchat.activity.VoiceRoomNewAudienceActivity;
import com.torteren.nightchat.fragment.main.homeFour.VideoRoomSCFragment;
import com.torteren.nightchat.fragment.main.homeFour.VoiceRoomSCFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.Accounts;
import standin.Backend;

/** My room from the Mine tab (进入, then 意见反馈 from its menu) and my favourite voice and video rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class RoomsTest {
    @Before
    public void mineTab() throws Exception {
        // Cleared before login so every test starts with no current room code and offline,
        // whatever ran before.
        TXAppLication.liveTXRoomCode = null;
        TXAppLication.isOnline = false;
        Mine.tab();
    }

    @After
    public void stop() {
        TXAppLication.liveTXRoomCode = null;
        Device.stop();
    }

    /** The owner creates a room as the create screen does (leixing 1 voice, 2 video); its id. */
    private static int room(Backend.User owner, int leixing, String name) throws Exception {
        // Form fields as the create screen sends them, with a three-byte body named cover.png
        // posted as the image part.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("roomtitle", name)
                .addFormDataPart("leixing", "" + leixing).addFormDataPart("roomtype", "1").addFormDataPart("pmleixing", "1")
                .addFormDataPart("image", "cover.png", RequestBody.create(MediaType.get("image/png"), new byte[]{1, 2, 3})).build();
        // The owner's token goes in the header, so rooms can belong to users other than the one
        // logged in.
        Request req = new Request.Builder().url(Device.backend.baseUrl() + "startLiveBroadcast").header("token", owner.token).post(body).build();
        // Runs synchronously and reads data.roomid; a reply without it throws a JSONException.
        return new JSONObject(new OkHttpClient().newCall(req).execute().body().string()).getJSONObject("data").getInt("roomid");
    }

    @Test
    public void enterMyRoomAndSendFeedbackFromIt() throws Exception {
        int roomid = room(Mine.user, 1, "夜聊小屋");
        // Resuming lets the tab see the room created after it loaded.
        Mine.resume();
        Mine.click(Mine.main, R.id.iv_myRoom);
        // The join button in the popup that the my-room icon opens.
        Device.popup(R.id.tv_JoinRoom).performClick();
        Intent enter = Device.started(VoiceRoomMasterActivity.class);
        // As the owner of a voice room, entering records VoiceRoomMasterActivity with the room id
        // as the string extra userRoomId.
        assertEquals("" + roomid, enter.getStringExtra("userRoomId"));
        VoiceRoomMasterActivity room = Device.open(VoiceRoomMasterActivity.class, enter);
        // Lets the room load before its settings button is tapped.
        Device.settle(500);
        Mine.click(room, R.id.btn_room_seting);
        // Feedback opens from the room's settings popup, not from the Mine tab.
        IdeaFeedBackActivity feedback = Mine.go(Device.popup(R.id.ll_fendBack), IdeaFeedBackActivity.class);
        // An empty submit is refused before content is typed.
        Mine.click(feedback, R.id.tv_queding);
        assertEquals("请输入反馈内容", Mine.toast());
        Mine.type(feedback, R.id.edit_commit, "麦克风偶尔没有声音");
        Mine.click(feedback, R.id.tv_queding);
        assertEquals("提交成功", Mine.toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void favouriteVoiceRoomsRemoveAndEnter() throws Exception {
        Backend.User hong = Accounts.newUser(Device.backend, "13900000002", "abc123", null);
        Backend.User ming = Accounts.newUser(Device.backend, "13900000003", "abc123", null);
        // Two voice rooms owned by other users.
        int a = room(hong, 1, "小红的房间"), b = room(ming, 1, "小明的房间");
        // Favourites are set directly on my backend record, in the order a then b.
        Mine.user.collections.add(a);
        Mine.user.collections.add(b);
        RoomCollectionActivity favourites = Mine.go(Mine.main, R.id.ll_myShouCang, RoomCollectionActivity.class);
        View voice = Mine.fragment(favourites, VoiceRoomSCFragment.class);
        // Both rooms show, and row 0 is a, the first added.
        assertEquals(2, Mine.count(voice, R.id.recy_LiveRoomView));
        View first = Mine.row(voice, R.id.recy_LiveRoomView, 0);
        assertEquals("小红的房间", Mine.text(first, R.id.tv_nametext));
        // The room code shows the owner's IM id after "ID：".
        assertEquals("ID：" + Accounts.imId(hong), Mine.text(first, R.id.tv_roomcode));
        first.findViewById(R.id.iv_remove).performClick();
        Device.settle(300);
        assertEquals(1, Mine.count(voice, R.id.recy_LiveRoomView));
        // Removing a row also removes the room from my backend favourites.
        assertFalse(Mine.user.collections.contains(a));
        // After the removal row 0 is room b, and joining it records an audience intent.
        Mine.row(voice, R.id.recy_LiveRoomView, 0).findViewById(R.id.rl_joinRoom).performClick();
        Intent enter = Device.started(VoiceRoomNewAudienceActivity.class);
        assertNotNull(enter);
        assertEquals("" + b, enter.getStringExtra("userRoomId"));
    }

    @Test
    public void favouriteVideoRoomsTabEntersTheRoom() throws Exception {
        Backend.User hong = Accounts.newUser(Device.backend, "13900000002", "abc123", null);
        int roomid = room(hong, 2, "小红的视频房");
        Mine.user.collections.add(roomid);
        RoomCollectionActivity favourites = Mine.go(Mine.main, R.id.ll_myShouCang, RoomCollectionActivity.class);
        // A room with leixing 2 does not appear on the voice tab.
        assertEquals(0, Mine.count(Mine.fragment(favourites, VoiceRoomSCFragment.class), R.id.recy_LiveRoomView));
        Mine.click(favourites, R.id.ll_VideoRoom);
        // Tapping the video tab moves the pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) favourites.findViewById(R.id.mViewPager)).getCurrentItem());
        View video = Mine.fragment(favourites, VideoRoomSCFragment.class);
        assertEquals("小红的视频房", Mine.text(Mine.row(video, R.id.recy_LiveRoomView, 0), R.id.tv_nametext));
        androidx.viewpager.widget.ViewPager pager = favourites.findViewById(R.id.mViewPager);
        pager.setCurrentItem(0); // a swipe back to the voice page, then again to the video page
        pager.setCurrentItem(1);
        // After returning to page 1 the second underline shows and the first is hidden.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.view_line_two).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.view_line_one).getVisibility());
        Mine.row(video, R.id.recy_LiveRoomView, 0).findViewById(R.id.rl_joinRoom).performClick();
        // Entering another user's video room records VideoLiveRoomAudienceActivity.
        Intent enter = Device.started(VideoLiveRoomAudienceActivity.class); // a video room, another's
        assertEquals("" + roomid, enter.getStringExtra("userRoomId"));
        // Entering a video room from the list also finishes the favourites screen.
        assertTrue(favourites.isFinishing());
    }
}
