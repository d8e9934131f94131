/*
 * Tests the 找朋友 tab against users added to Device.backend before login. user() registers a user
 * through Accounts and writes sex and xingxiang straight into that user's profile map. friends()
 * switches to tab 2, waits, and returns LookforFriendsFragment's view. One test expects both other
 * users listed, then only the sex-2 user after the tv_nvOnclick filter. The other test follows a
 * row's chat, profile and photo controls.
 */
package com.torteren.nightchat.fragment;

import static com.torteren.nightchat.Device.backend;
import static com.torteren.nightchat.Device.item;
import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Accounts;
import standin.Backend;

/** The 找朋友 tab: browse other users, filter by sex; chat, profile and photos from a row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class LookforFriendsTest {
    @After
    public void stop() {
        Device.stop();
    }

    /**
     * Profile fields must be set before the tab loads, because the list request reads them then.
     * xingxiang holds photo URLs joined by commas, or is empty.
     */
    private static Backend.User user(String phone, int sex, String photos) {
        Backend.User u = Accounts.newUser(backend, phone, "abc123", null);
        u.profile.put("sex", sex);
        u.profile.put("xingxiang", photos);
        return u;
    }

    private static View friends(MainActivity main) throws InterruptedException {
        Device.click(main, R.id.ll_tab2);
        settle(500);
        // Found by type because MainActivity hosts several fragments; get() throws if tab 2 never
        // attached it.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LookforFriendsFragment).findFirst().get().getView();
    }

    @Test
    public void browseUsersAndFilterBySex() throws Exception {
        user("13800000002", 1, "");
        user("13800000003", 2, "");
        View tab = friends(Device.login("13800000001", "abc123"));
        RecyclerView list = tab.findViewById(R.id.recy_videolive_view);
        // Two rows for the two other users; the logged-in 13800000001 is not listed.
        assertEquals(2, list.getAdapter().getItemCount());
        tab.findViewById(R.id.rl_roomCJ).performClick();
        // Device.popup looks the view up in the filter popup opened by rl_roomCJ.
        Device.popup(R.id.tv_nvOnclick).performClick();
        settle(500);
        assertEquals(1, list.getAdapter().getItemCount());
        // Only 13800000003, registered with sex 2, is left; it shows its default nickname.
        assertEquals("夜聊0003", ((TextView) item(list, 0, R.id.tv_name_fj)).getText().toString());
    }

    @Test
    public void chatProfileAndPhotosFromARow() throws Exception {
        // Two URLs joined by a comma, so the row's photo list gets two items.
        Backend.User other = user("13800000002", 1, backend.baseUrl() + "img/banner1," + backend.baseUrl() + "img/banner2");
        MainActivity main = Device.login("13800000001", "abc123");
        RecyclerView list = friends(main).findViewById(R.id.recy_videolive_view);
        // The chat control starts ChatActivity with a ChatInfo whose id is the other user's IM id.
        item(list, 0, R.id.rl_chatLL).performClick();
        ChatInfo chat = (ChatInfo) started(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(Accounts.imId(other), chat.getId());
        item(list, 0, R.id.ll_jinruZhuye).performClick();
        Intent profile = started(PersonalHomepageActivity.class);
        assertEquals(String.valueOf(other.userid), profile.getStringExtra("userid"));
        // "other" marks the profile as someone else's rather than the user's own.
        assertEquals("other", profile.getStringExtra("isSelfOrOther"));
        RecyclerView photos = (RecyclerView) item(list, 0, R.id.recy_Image);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping the second photo opens a dialog that must be showing.
        item(photos, 1, R.id.iv_imageItem).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }
}
