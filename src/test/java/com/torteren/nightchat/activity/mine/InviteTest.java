/*
 * Robolectric tests of the invitation and red-pack record screens, which Mine.start opens by class
 * name. Setup logs in through Mine.tab and adds a second user named 小红. The invitation test
 * registers a third user with my code, then checks the count, the reward, the rules text and
 * copying the code. The red-pack test has each side send one pack and claims only the pack sent to
 * me. It then reads the received and sent fragments of the records screen.
 */
package com.torteren.nightchat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.fragment.main.homeFour.ReceiveRedPackFragment;
import com.torteren.nightchat.fragment.main.homeFour.SendRedPackFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Accounts;
import standin.Backend;
import standin.Rooms;

/** 邀请好友 and 红包记录: nothing in the app starts them, so both are opened by class name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class InviteTest {
    /**
     * The other user, created afresh for each test in mineTab.
     */
    Backend.User hong;

    @Before
    public void mineTab() throws Exception {
        Mine.tab();
        hong = Accounts.newUser(Device.backend, "13900000002", "abc123", null);
        hong.profile.put("nick", "小红");
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void invitedFriendsCountAndCopyMyCode() throws Exception {
        // Passing Mine.user as the inviter links the new account to my invitation code, so my
        // invited count becomes 1.
        Accounts.newUser(Device.backend, "13900000003", "abc123", Mine.user); // registered with my invitation code
        InviteFriendsActivity invite = Mine.start(InviteFriendsActivity.class);
        String code = "" + Mine.user.profile.get("invitationcode");
        // The code shown must equal the invitationcode in my backend profile.
        assertEquals(code, Mine.text(invite, R.id.tv_yaoqingma));
        assertEquals("1", Mine.text(invite, R.id.tv_PeoleNum));
        assertEquals("10金币", Mine.text(invite, R.id.tv_JIangliMoney));
        assertTrue(Mine.text(invite, R.id.tv_yaoqingGZ).contains("邀请码"));
        // Tapping copy both toasts and puts the code on the clipboard.
        Mine.click(invite, R.id.tv_copy);
        assertEquals("邀请码已复制", Mine.toast());
        // The "" + turns a missing clip into "null", so an empty clipboard fails the comparison
        // instead of throwing.
        assertEquals(code, "" + ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    @Test
    public void redPackRecordsReceivedAndSent() throws Exception {
        // 小红 sends a pack to my IM id; got is its id, used below to claim it.
        int got = Rooms.sendRedPack(Device.backend, hong, Accounts.imId(Mine.user), 100, 1, "恭喜发财");
        Rooms.sendRedPack(Device.backend, Mine.user, Accounts.imId(hong), 50, 2, "大家好");
        // The claim posts the pack id straight through EasyHttp with token and timestamp; the
        // empty callbacks leave the check to the records read below.
        EasyHttp.post(BaseNetWorkAllApi.APP_getHongBao).params("id", "" + got).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() { // claimed as the chat's red pack does
                    public void onError(ApiException e) {
                    }

                    public void onSuccess(String s) {
                    }
                });
        // Lets the claim request finish before the records screen loads.
        Device.settle(300);
        RedPacketRecordActivity records = Mine.start(RedPacketRecordActivity.class);
        View received = Mine.fragment(records, ReceiveRedPackFragment.class);
        // The received total and count both come from the single claimed pack of 100.
        assertEquals("100", Mine.text(received, R.id.tv_xingzuanAllMoney));
        assertEquals("1", Mine.text(received, R.id.tv_redPackNum));
        View row = Mine.row(received, R.id.recy_View, 0);
        // Row 0 joins the sender's nick with the amount label, "小红" plus "100金币".
        assertEquals("小红100金币", Mine.text(row, R.id.tv_name_fj) + Mine.text(row, R.id.tv_xingzhuan));
        Mine.click(records, R.id.tv_redPackSend);
        // Tapping the sent tab moves the pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) records.findViewById(R.id.mViewPager)).getCurrentItem());
        View sent = Mine.fragment(records, SendRedPackFragment.class);
        assertEquals("50", Mine.text(sent, R.id.tv_xingzuanAllMoney));
        assertEquals("50金币", Mine.text(Mine.row(sent, R.id.recy_View, 0), R.id.tv_xingzhuan));
    }
}
