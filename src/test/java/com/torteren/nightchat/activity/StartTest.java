/*
 * Checks the app's first screen. With no stored login, MainActivity hands off to LoginActivity in
 * a fresh task and finishes. After a login it shows the four tabs with the home fragment visible.
 * The second test also calls the backend's HTTP endpoints directly to check that uploaded
 * locations order the nearby list, then that the home tab's ranking entry starts
 * RankingListActivity.
 */
package com.torteren.nightchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.torteren.nightchat.Device.started;
import static java.nio.charset.StandardCharsets.UTF_8;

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

import java.net.URL;

import standin.Accounts;
import standin.Backend;



/** The app's start: no stored user goes to the login screen by logout; a registered user logs in to the four tabs (the device's location uploaded, rankings one tap away). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class StartTest {
    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void freshStartLogsOutToLogin() throws Exception {
        // A null intent opens MainActivity the way a cold start would, before any login exists.
        MainActivity main = Device.open(MainActivity.class, null);
        Intent login = started(LoginActivity.class);
        assertNotNull(login);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the pair checks that both flags are set while letting the intent carry any
        // others.
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(main.isFinishing());
    }

    @Test
    public void registeredUserLogsInToTheFourTabs() throws Exception {
        MainActivity main = Device.login("13812345678", "abc123");
        assertNull(started(LoginActivity.class));
        // Joining the four labels checks their order as well as their text in one assertion.
        assertEquals("首页找朋友消息我的", "" + ((TextView) main.findViewById(R.id.tv_tab_one)).getText()
                + ((TextView) main.findViewById(R.id.tv_tab_two)).getText() + ((TextView) main.findViewById(R.id.tv_tab_three)).getText()
                + ((TextView) main.findViewById(R.id.tv_tab_four)).getText());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeMainFragment && f.isVisible()));
        // the device's fix went up (updateWeiZhi): nearby, a user in Beijing comes before one where the no-fix fallback (1000, 1000) is
        Backend.User near = Accounts.newUser(Device.backend, "13812340001", "abc123", null), far = Accounts.newUser(Device.backend, "13812340002", "abc123", null);
        // Each upload is a plain GET with the user's token and coordinates. Opening and closing
        // the stream is enough to send it, and an HTTP error fails the test with an IOException.
        new URL(Device.backend.baseUrl() + "updateWeiZhi?token=" + near.token + "&lon=116.41&lat=39.92").openStream().close();
        new URL(Device.backend.baseUrl() + "updateWeiZhi?token=" + far.token + "&lon=1000&lat=1000").openStream().close();
        // The list is requested with the first backend user's token. The regex, with (?s) so it
        // can span line breaks, needs the near user's nick to appear before the far user's.
        String nearby = new String(new URL(Device.backend.baseUrl() + "appfujinren_list?token=" + Device.backend.users.get(0).token).openStream().readAllBytes(), UTF_8);
        assertTrue(nearby, nearby.matches("(?s).*" + near.profile.get("nick") + ".*" + far.profile.get("nick") + ".*"));
        main.findViewById(R.id.tv_ranking).performClick(); // the home tab's 排行榜
        // The ranking entry only has to start RankingListActivity; the screen itself is not opened
        // here.
        assertNotNull(started(RankingListActivity.class));
    }
}
