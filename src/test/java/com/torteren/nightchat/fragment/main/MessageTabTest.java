/*
 * Tests the 消息 tab. messageTab() creates 小红 as a second IM client, logs the user in, has her send
 * two messages, opens tab 3, and returns the visible IMMessageListFragment's view. main and hong
 * are kept in fields for the assertions that follow. badge() reads the tab's count and returns ""
 * when it is hidden. One test follows the count from 3 to 1 after opening her chat, then to
 * nothing after 全部已读. The other checks the system row and that the official chat is not listed
 * twice.
 */
package com.torteren.nightchat.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.torteren.nightchat.Device.started;
import static com.torteren.nightchat.activity.VideoLiveRoomTest.lines;
import static com.torteren.nightchat.activity.VideoLiveRoomTest.row;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.IMPeer;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Accounts;

/** The message tab: unread counts on the tab and the rows, a chat opened from its row, mark all read, the system messages row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class MessageTabTest {
    /**
     * Set by messageTab, so each test calls that first.
     */
    private MainActivity main;
    private IMPeer hong;

    @After
    public void stop() {
        Device.stop();
    }

    /** 小红 (registered as 夜聊0002, her IM client has set no nickname) writes twice to the user, who also has the official welcome; the user opens the 消息 tab. */
    private View messageTab() throws Exception {
        hong = new IMPeer(Accounts.imId(Accounts.newUser(Device.backend, "13800000002", "abc123", null)), null);
        main = Device.login("13800000001", "abc123");
        // Both messages go to the IM id of backend.users.get(1).
        String me = Accounts.imId(Device.backend.users.get(1));
        hong.send(me, null, "在吗", false);
        hong.send(me, null, "晚上好", false);
        // Lets the messages arrive before the tab is built.
        Device.settle(300);
        Device.click(main, R.id.ll_tab3);
        Device.settle(300);
        // Several fragments exist; only the visible message list counts. If there is none, the
        // test fails with an AssertionError.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof IMMessageListFragment && f.isVisible()) return f.getView();
        throw new AssertionError("消息 not shown");
    }

    private String badge() {
        TextView badge = main.findViewById(R.id.tv_MessageNum);
        // A hidden badge gives "", which stands for no unread messages.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void unreadCountsClearAsChatsAreReadOrAllMarkedRead() throws Exception {
        View tab = messageTab();
        // 3 = 小红's two messages + the official welcome.
        assertEquals("3", badge());
        RecyclerView list = tab.findViewById(R.id.tuikit_conversation_list);
        // row comes from VideoLiveRoomTest; the first row is 小红's and shows her last message.
        View hongRow = row(list, 0);
        assertEquals("夜聊0002|晚上好|", ((TextView) hongRow.findViewById(R.id.tuikit_conv_title)).getText() + "|"
                + ((TextView) hongRow.findViewById(R.id.tuikit_conv_last_msg)).getText() + "|");
        assertEquals("2", ((TextView) hongRow.findViewById(R.id.tuikit_conv_unread)).getText().toString());

        hongRow.performClick();
        Intent chat = started(ChatActivity.class);
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        // The chat is keyed by her IM id and named with her registered nickname, because her
        // client set none.
        assertEquals(hong.id + "|夜聊0002", info.getId() + "|" + info.getChatName());
        Device.open(ChatActivity.class, chat);
        Device.settle(300);
        // Opening her chat reads her two messages, leaving only the welcome: 3 − 2 = 1.
        assertEquals("1", badge());

        Device.click(main, R.id.rl_messageYD); // 全部已读
        Device.settle(300);
        assertEquals("", badge());
        // lines joins the rows' fields with |. The pattern finds any |digits| field, meaning an
        // unread count left on a row, and the rendered text becomes the failure message.
        assertTrue(lines(list), !lines(list).matches("(?s).*\\|[0-9]+\\|.*"));
    }

    @Test
    public void systemMessagesRowShowsTheLatestNoticeAndOpensItsChat() throws Exception {
        View tab = messageTab();
        assertEquals("欢迎来到夜聊！文明聊天，快乐交友。", ((TextView) tab.findViewById(R.id.tv_systemTitle)).getText().toString());
        assertEquals(1, ((RecyclerView) tab.findViewById(R.id.tuikit_conversation_list)).getAdapter().getItemCount()); // 小红's: the official chat is not listed again
        tab.findViewById(R.id.ll_systemMessage).performClick();
        ChatInfo info = (ChatInfo) started(ChatActivity.class).getSerializableExtra("chatInfo");
        // The system row opens the chat with Accounts.SYSTEM, named 系统消息.
        assertEquals(Accounts.SYSTEM + "|系统消息", info.getId() + "|" + info.getChatName());
    }
}
