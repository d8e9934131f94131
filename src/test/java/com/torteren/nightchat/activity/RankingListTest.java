/*
 * Seeds three accounts with gifts at chosen times, opens the ranking screen from the home tab, and
 * reads first place on the sent-gifts and received-gifts boards for several periods. The helpers
 * find a board fragment by class, switch its period by tapping a row of its type list, and read
 * the first-place name and amount text.
 */
package com.torteren.nightchat.activity;

import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.fragment.main.homeOne.ListofNobleMMFragment;
import com.torteren.nightchat.fragment.main.homeOne.RichListHMFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import standin.Accounts;
import standin.Backend;

/** The site-wide rankings from the home tab's 排行榜: 豪门榜 (gifts sent) and 名门榜 (gifts received) by period. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class RankingListTest {
    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void viewTheBoardsByDayAndWeek() throws Exception {
        MainActivity main = Device.login("13800000001", "abc123");
        // Takes the logged-in account as the first backend user, which is the record login used
        // before the other two are added.
        Backend.User me = Device.backend.users.get(0);
        Backend.User a = Accounts.newUser(Device.backend, "13800000002", "abc123", null);
        Backend.User b = Accounts.newUser(Device.backend, "13800000003", "abc123", null);
        Calendar midnight = Calendar.getInstance();
        // Zeroing hour, minute, second and millisecond gives today's midnight; an hour earlier
        // falls on the previous day.
        for (int f : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) midnight.set(f, 0);
        // Today a sent 300 and me 100, so a is first and me second; yesterday only b sent 80;
        // received, b has 300, so b leads that board.
        gift(a, b, 300, System.currentTimeMillis());
        gift(me, a, 100, System.currentTimeMillis());
        gift(b, me, 80, midnight.getTimeInMillis() - 3600_000); // yesterday evening

        main.findViewById(R.id.tv_ranking).performClick();
        // The click only records the intent under Robolectric, so the recorded intent is opened as
        // the activity.
        RankingListActivity ranking = Device.open(RankingListActivity.class, started(RankingListActivity.class));
        settle(500);
        // Both boards are fetched now since both fragments are already added; charm is used after
        // switching sides.
        Fragment rich = board(ranking, RichListHMFragment.class), charm = board(ranking, ListofNobleMMFragment.class);
        assertEquals(a.profile.get("nick") + " 300金币", first(rich));
        assertEquals(me.profile.get("nick"), text(rich, R.id.tv_UserNameTwo));
        period(rich, 1); // 昨日榜
        assertEquals(b.profile.get("nick") + " 80金币", first(rich));
        period(rich, 2); // 本周榜
        assertEquals(a.profile.get("nick") + " 300金币", first(rich));
        period(rich, 3); // 上周榜: nothing sent
        // With no gift in the period, the first-place block is set invisible.
        assertEquals(View.INVISIBLE, rich.getView().findViewById(R.id.ll_centerView).getVisibility());

        // The right button switches to the received-gifts board.
        ranking.findViewById(R.id.ll_right_btn).performClick();
        settle(100);
        assertEquals(b.profile.get("nick") + " 300金币", first(charm));
        charm.getView().findViewById(R.id.rl_headOne).performClick();
        // Tapping the first-place head must open that user's homepage by backend user id.
        assertEquals("" + b.userid, started(PersonalHomepageActivity.class).getStringExtra("userid"));
    }

    /**
     * Each gift is one item, so its value equals price; time decides which period it counts in.
     */
    private static void gift(Backend.User from, Backend.User to, int price, long time) {
        Backend.Gift g = new Backend.Gift();
        g.from = from.userid;
        g.to = to.userid;
        g.num = 1;
        g.price = price;
        g.name = "玫瑰";
        g.time = time;
        Device.backend.gifts.add(g);
    }

    /**
     * Fails with the class name when no added fragment matches, so a missing board names itself.
     */
    private static Fragment board(RankingListActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Tabs are reached by child index, so i must be a laid-out row; 500 ms lets the board reload
     * for the new period.
     */
    private static void period(Fragment board, int i) throws InterruptedException {
        ((RecyclerView) board.getView().findViewById(R.id.recyTypeView)).getChildAt(i).findViewById(R.id.tv_typeTitle).performClick();
        settle(500);
    }

    /**
     * First-place name and amount joined by a space, e.g. the nick followed by " 300金币".
     */
    private static String first(Fragment board) {
        return text(board, R.id.tv_UserNameOne) + " " + text(board, R.id.tv_RachNumOne);
    }

    private static String text(Fragment board, int id) {
        return ((TextView) board.getView().findViewById(id)).getText().toString();
    }
}
