package com.tencent.qcloudnew.tim.uikit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloudnew.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationManagerKit;
import com.torteren.nightchat.TXKit.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The unread badge follows new one-to-one messages and clears when the chat is opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnreadCountTest {
    @Test
    public void unreadCountsRiseOnNewMessagesAndClearWhenChatOpens() {
        TUIKit.init(RuntimeEnvironment.getApplication(), 1400478392, new ConfigHelper().getConfigs());
        TUIKit.login("51001", "sig-51001", new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        ShadowLooper.idleMainLooper();
        List<Integer> badge = new ArrayList<>();
        ConversationManagerKit.getInstance().loadConversation(null);
        ConversationManagerKit.getInstance().addUnreadWatcher(badge::add);
        IMCloud.sendC2CText("51002", "51001", "你好");
        IMCloud.sendC2CText("51002", "51001", "在吗");
        ShadowLooper.idleMainLooper();
        assertEquals(2, ConversationManagerKit.getInstance().getUnreadTotal());
        assertEquals(Integer.valueOf(2), badge.get(badge.size() - 1));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLayout chat = new ChatLayout(activity, null);
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId("51002");
        chat.initDefault();
        chat.setChatInfo(info);
        ShadowLooper.idleMainLooper();
        assertEquals(3, chat.getMessageLayout().getAdapter().getItemCount());
        assertEquals(0, ConversationManagerKit.getInstance().getUnreadTotal());
        TUIKit.unInit();
    }
}
