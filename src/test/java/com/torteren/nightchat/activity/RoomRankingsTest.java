/*
 * Drives the host's own voice-room screen against the backend. Setup seeds one gift from a fan to
 * the host in that room, logs the host in and opens VoiceRoomMasterActivity on it. One test
 * follows the top-three heads into the ranking screen, checks the rich and charm boards and the
 * close path. The other opens the takings from the settings popup and clears charm. Every expected
 * figure comes from that one seeded gift, so changing its num or price changes them all.
 */
package com.torteren.nightchat.activity;

import static com.torteren.nightchat.Device.backend;
import static com.torteren.nightchat.Device.item;
import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.fragment.main.homeOne.RoomListofNobleMMFragment;
import com.torteren.nightchat.fragment.main.homeOne.RoomRichListHMFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Backend;

/** From the host's own voice room: the room's rankings (top-three heads), its takings and clearing charm (the settings menu). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class RoomRankingsTest {
    private Backend.Room room;
    private Backend.User host, fan;
    private VoiceRoomMasterActivity master;

    @Before
    public void hostInOwnRoom() throws Exception {
        room = Device.room("13800000001", "我的小屋", 1);
        host = Accounts.find(backend, "13800000001");
        // The fan is a second account so that the gift has a sender distinct from the host: the
        // rich board then shows the fan's nick (夜聊0002) and the charm board the host's (夜聊0001).
        fan = Accounts.newUser(backend, "13800000002", "abc123", null);
        Backend.Gift g = new Backend.Gift();
        g.from = fan.userid;
        g.to = host.userid;
        g.roomid = room.roomid;
        // 2 × 52 = 104, the total the rich board shows as 104金币 and the takings list as today's
        // 104.
        g.num = 2;
        g.price = 52;
        g.name = "爱心";
        backend.gifts.add(g);
        Device.login("13800000001", "abc123");
        // The room is passed as its backend id in string form plus its txcode, the two extras this
        // screen is opened with throughout these tests.
        master = Device.open(VoiceRoomMasterActivity.class, new Intent().putExtra("userRoomId", "" + room.roomid).putExtra("tengxunCode", room.txcode));
        // The asserts below read what the room screen loaded, so the settle has to come before any
        // test step.
        settle(1000);
    }

    @After
    public void stop() {
        Device.stop();
    }

    /**
     * Fails the test with a NullPointerException if the fragment was not found among the attached
     * ones or has no view yet.
     */
    private static String text(Fragment board, int id) {
        return ((TextView) board.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void roomRankingsByDayAndWeek() throws Exception {
        // The first head of the top-rank strip must start the ranking screen with identity master;
        // that recorded intent is then opened explicitly to get the screen under test.
        item(master.findViewById(R.id.recyTopRank), 0, R.id.rl_HeadItemBtn).performClick();
        Intent it = started(RoomRankingListActivity.class);
        assertEquals("master", it.getStringExtra("identity"));
        RoomRankingListActivity ranking = Device.open(RoomRankingListActivity.class, it);
        settle(500);
        Fragment rich = null, charm = null;
        // Both boards are picked out by type among the attached fragments, so their order in the
        // manager does not matter.
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomRichListHMFragment) rich = f;
            if (f instanceof RoomListofNobleMMFragment) charm = f;
        }
        assertEquals("夜聊0002", text(rich, R.id.tv_UserNameOne));
        assertEquals("104金币", text(rich, R.id.tv_RachNumOne));
        ((RecyclerView) rich.getView().findViewById(R.id.recyTypeView)).getChildAt(1).findViewById(R.id.tv_typeTitle).performClick(); // 周榜
        settle(500);
        // The week board still reads 104 because the single gift counts for the day and for the
        // week alike.
        assertEquals("104金币", text(rich, R.id.tv_RachNumOne));
        // The right button switches to the charm board, whose top entry is the gift's receiver,
        // the host.
        Device.click(ranking, R.id.ll_right_btn);
        assertEquals("夜聊0001", text(charm, R.id.tv_UserNameOne));
        Device.click(ranking, R.id.rl_close);
        // Close must bring the existing master screen forward through REORDER_TO_FRONT rather than
        // make a new one, and must finish the ranking screen.
        assertTrue((started(VoiceRoomMasterActivity.class).getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(ranking.isFinishing());
    }

    @Test
    public void takingsAndClearingCharmFromTheSettingsMenu() throws Exception {
        Device.click(master, R.id.btn_room_seting);
        // Device.popup returns the item from the settings popup opened by the click just before.
        Device.popup(R.id.ll_RoomLiushui).performClick();
        RoomRunningWaterActivity takings = Device.open(RoomRunningWaterActivity.class, started(RoomRunningWaterActivity.class));
        settle(500);
        RecyclerView sums = takings.findViewById(R.id.recy_roomLS);
        assertEquals("今日流水", ((TextView) item(sums, 0, R.id.tv_LsName)).getText().toString());
        assertEquals("104", ((TextView) item(sums, 0, R.id.tv_LSNumZS)).getText().toString());
        Device.click(master, R.id.btn_room_seting);
        View clear = Device.popup(R.id.ll_ClearMLZ);
        clear.performClick();
        settle(400);
        assertEquals("魅力值已清空", ShadowToast.getTextOfLatestToast());
        // Clearing is checked both by the toast and by the backend room's info now holding a
        // meiliFrom entry.
        assertNotNull(room.info.get("meiliFrom"));
    }
}
