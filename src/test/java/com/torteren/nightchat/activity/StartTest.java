package com.torteren.nightchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.torteren.nightchat.Device.started;

import android.content.Intent;
import android.widget.TextView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.fragment.main.HomeMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;



/** The app's start: no stored user goes to the login screen by logout; a registered user logs in to the four tabs (location uploaded, rankings one tap away). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class StartTest {
    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void freshStartLogsOutToLogin() throws Exception {
        MainActivity main = Device.open(MainActivity.class, null);
        Intent login = started(LoginActivity.class);
        assertNotNull(login);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(main.isFinishing());
    }

    @Test
    public void registeredUserLogsInToTheFourTabs() throws Exception {
        MainActivity main = Device.login("13812345678", "abc123");
        assertNull(started(LoginActivity.class));
        assertEquals("首页找朋友消息我的", "" + ((TextView) main.findViewById(R.id.tv_tab_one)).getText()
                + ((TextView) main.findViewById(R.id.tv_tab_two)).getText() + ((TextView) main.findViewById(R.id.tv_tab_three)).getText()
                + ((TextView) main.findViewById(R.id.tv_tab_four)).getText());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeMainFragment && f.isVisible()));
        assertNotNull(Device.backend.users.get(0).profile.get("address")); // the location went up (updateWeiZhi)
        main.findViewById(R.id.tv_ranking).performClick(); // the home tab's 排行榜
        assertNotNull(started(RankingListActivity.class));
    }
}
