/*
 * Checks that TUIKit turns IM traffic into EventBus events. The test logs in as a user and joins
 * an admin-created audio-video chat room. The admin then sends two JSON notices and the user is
 * kicked offline. Three events are expected, in that order, followed by a logged-out status. The
 * test class itself is the subscriber: it is registered before any message is sent and
 * unregistered only after the looper has run.
 */
package com.tencent.qcloudnew.tim.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.modules.RoomRecePtionServerMainGifsBean;
import com.torteren.nightchat.TXKit.ConfigHelper;
import com.torteren.nightchat.bean.EvenBus.EvenKickedOfflineLogin;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** IM messages from the server become the events the screens subscribe to; being kicked offline too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerEventsTest {
    /**
     * Receives every subscribed event in posting order. The three handlers differ only in the type
     * they accept.
     */
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(RoomRecePtionServerMainGifsBean e) {
        events.add(e);
    }

    @Subscribe
    public void on(RoomRecePtionServerGifsBean e) {
        events.add(e);
    }

    @Subscribe
    public void on(EvenKickedOfflineLogin e) {
        events.add(e);
    }

    @Test
    public void serverNoticesArePostedAndKickLogsOut() {
        // TUIKit is initialised before any login or message, so everything below passes through
        // it.
        TUIKit.init(RuntimeEnvironment.getApplication(), 1400478392, new ConfigHelper().getConfigs());
        EventBus.getDefault().register(this);
        IMCloud.createGroup("admin", V2TIMManager.GROUP_TYPE_AVCHATROOM, "gf-52000", "官方通知");
        V2TIMManager.getInstance().login("52001", "sig", null);
        V2TIMManager.getInstance().joinGroup("gf-52000", "", null);
        // Runs the login and join callbacks before the notices are sent.
        ShadowLooper.idleMainLooper();
        // This notice is expected to arrive as a RoomRecePtionServerMainGifsBean with its gift
        // list parsed.
        IMCloud.sendGroupText("admin", "gf-52000", "{\"code\":23,\"data\":[{\"giftName\":\"火箭\",\"giftNum\":\"1\"}]}");
        // A notice with a different code and empty data is expected to arrive as a
        // RoomRecePtionServerGifsBean.
        IMCloud.sendGroupText("admin", "gf-52000", "{\"code\":20,\"data\":[]}");
        // A kick from the cloud side must post EvenKickedOfflineLogin and also leave the client
        // logged out.
        IMCloud.kickOffline("52001");
        // Delivers the posts queued on the main thread before unregistering; without this, none of
        // them would be counted.
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(this);
        assertEquals(3, events.size());
        assertEquals("火箭", ((RoomRecePtionServerMainGifsBean) events.get(0)).getData().get(0).getGiftName());
        assertEquals(20, ((RoomRecePtionServerGifsBean) events.get(1)).getCode());
        assertTrue(((EvenKickedOfflineLogin) events.get(2)).isOfflineLogin());
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
    }
}
