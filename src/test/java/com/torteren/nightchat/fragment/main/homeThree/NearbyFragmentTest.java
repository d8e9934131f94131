/*
 * Tests the 附近 page of DynamicMainActivity. Logging in uploads the user's place. A second user's
 * place is uploaded by a direct updateWeiZhi request, and a third user never reports one. The
 * page, reached through DynamicFeedsTest.tab, must list only the located other user, with
 * nickname, city and the default signature. Its chat control opens a chat whose history holds one
 * greeting, read back through V2TIMManager. Its avatar opens that user's profile.
 */
package com.torteren.nightchat.fragment.main.homeThree;

import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.activity.homeTwo.DynamicMainActivity;
import com.torteren.nightchat.fragment.main.homeTwo.DynamicFeedsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.Backend;

/** People nearby, the page 附近 of DynamicMainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class NearbyFragmentTest {
    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void browseNearbyPeopleGreetAndChatOpenProfile() throws Exception {
        Device.login("13800000001", "abc123"); // uploads this user's place
        Backend.User other = Accounts.newUser(Device.backend, "13800000002", "abc123", null);
        Accounts.newUser(Device.backend, "13800000003", "abc123", null); // never located: not nearby
        // Sends over HTTP with the other user's token, doing what that user's app would do. The
        // city is URL-encoded as UTF-8, and the stream is closed once the request has gone out.
        new URL(Device.backend.baseUrl() + "updateWeiZhi?token=" + other.token + "&lon=116.40&lat=39.91&shi="
                + URLEncoder.encode("北京", "UTF-8")).openStream().close(); // the other user's app uploads its place

        RecyclerView list = DynamicFeedsTest.tab(Device.open(DynamicMainActivity.class, null), "附近");
        // One laid-out row: the never-located third user is absent.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals(other.profile.get("nick"), text(row, R.id.tv_name_fj));
        assertEquals("北京", text(row, R.id.tv_adress));
        // No signature was set, so the default text is shown.
        assertEquals("这个人很懒，什么也没留下", text(row, R.id.tv_qianming));

        row.findViewById(R.id.rl_chatLL).performClick();
        ChatInfo chat = (ChatInfo) started(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(Accounts.imId(other), chat.getId());
        List<String> said = new ArrayList<>();
        // Reads up to 10 earlier messages of this chat from the logged-in client; the callback
        // fills said.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chat.getId(), 10, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                for (V2TIMMessage m : messages) said.add(m.getTextElem().getText());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Gives the callback time to run before said is checked.
        settle(100);
        // The only message is the greeting, so the chat control both sends it and starts
        // ChatActivity.
        assertEquals(List.of("Hi，你好啊！"), said);

        row.findViewById(R.id.head_image_fujin).performClick();
        // userid travels as a string extra, hence the concatenation with "".
        assertEquals("" + other.userid, started(PersonalHomepageActivity.class).getStringExtra("userid"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
