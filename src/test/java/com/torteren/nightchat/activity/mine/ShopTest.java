/*
 * Buys avatar frames, mounts and VIP tiers with diamonds through the dressing-up mall and the 开通会员
 * screen, then checks the screen and Mine.user.profile afterwards. Each test seeds the diamond
 * balance in profile before opening a screen, so every price follows from the before and after
 * numbers. By that reckoning a first frame costs 200, the second frame 520, the first mount 100
 * and the second VIP option 270. A short balance must end in the 去充值 dialog or a toast, with the
 * balance and the owned item left unchanged.
 */
package com.torteren.nightchat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.fragment.main.homeFour.MyMountShopFragment;
import com.torteren.nightchat.fragment.main.homeFour.PictureFrameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Frames, mounts and VIP tiers, bought with diamonds: 1002 when short leads to 充值, nothing is given unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class ShopTest {
    @Before
    public void mineTab() throws Exception {
        Mine.tab();
    }

    @After
    public void stop() {
        Device.stop();
    }

    /** Picks the n-th good of the shop tab's grid and taps 立即购买, then the confirm dialog's buy button. */
    private static void buy(View tab, int n) throws InterruptedException {
        // The good must be selected before 立即购买 is tapped, and the 100 ms wait lets the selection
        // land. The confirm dialog is taken as the latest dialog shown, so it must be the one
        // tv_PayBuy just opened.
        Mine.row(tab, R.id.recyview_react, n).findViewById(R.id.rl_itemAll).performClick();
        Device.settle(100);
        tab.findViewById(R.id.tv_PayBuy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_payBuy).performClick();
        // Purchase results, and any failure dialog, are read only after this wait.
        Device.settle(500);
    }

    @Test
    public void buyAvatarFrameWithDiamonds() throws Exception {
        Mine.user.profile.put("diamonds", 500);
        MyDressUpActivity mall = Mine.go(Mine.main, R.id.ll_zhuangbanShop, MyDressUpActivity.class);
        View shop = Mine.fragment(mall, PictureFrameFragment.class);
        // The frame shop lists three goods.
        assertEquals(3, Mine.count(shop, R.id.recyview_react));
        // Tapping buy with nothing selected only gives a toast and opens no dialog.
        shop.findViewById(R.id.tv_PayBuy).performClick();
        Device.settle(100);
        assertEquals("请选择要购买的头像框", Mine.toast());
        buy(shop, 0);
        // The label shows 200 while the profile balance drops from 500 to 300, so 200 is the first
        // frame's price, for a 7-day term.
        assertEquals("200", Mine.text(shop, R.id.tv_zhuanshi));
        assertEquals("使用期限：7天", Mine.text(shop, R.id.tv_shiyongQX));
        assertTrue(Mine.toast().startsWith("购买成功"));
        assertEquals(300, Mine.user.profile.get("diamonds"));
        // The bought frame becomes headWear, stored as the backend base URL followed by the image
        // path.
        assertEquals(Device.backend.baseUrl() + "img/headwear1", Mine.user.profile.get("headWear"));
    }

    @Test
    public void frameListRefreshedUnderBuyDialogBuysTheNamedFrame() throws Exception {
        Mine.user.profile.put("diamonds", 1000);
        MyDressUpActivity mall = Mine.go(Mine.main, R.id.ll_zhuangbanShop, MyDressUpActivity.class);
        View shop = Mine.fragment(mall, PictureFrameFragment.class);
        // The good at row 1 is selected, and the confirm dialog names it 爱心头框.
        Mine.row(shop, R.id.recyview_react, 1).findViewById(R.id.rl_itemAll).performClick();
        Device.settle(100);
        shop.findViewById(R.id.tv_PayBuy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否购买头像框“爱心头框”", ((TextView) confirm.findViewById(R.id.tv_goumaiGift)).getText().toString());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) shop.findViewById(R.id.smartrefreshlayout)).autoRefresh();
        Device.settle(1500);
        confirm.findViewById(R.id.tv_payBuy).performClick();
        Device.settle(500);
        assertTrue(Mine.toast().startsWith("购买成功"));
        assertEquals(480, Mine.user.profile.get("diamonds"));
        assertEquals(Device.backend.baseUrl() + "img/headwear2", Mine.user.profile.get("headWear"));
        shop.findViewById(R.id.tv_PayBuy).performClick(); // the refreshed list has nothing selected
        Device.settle(100);
        assertEquals("请选择要购买的头像框", Mine.toast());
    }

    @Test
    public void frameShortOfDiamondsGoesToRecharge() throws Exception {
        // 100 diamonds is less than the first frame's 200, so confirming leads to the failure
        // dialog rather than a purchase.
        Mine.user.profile.put("diamonds", 100);
        MyDressUpActivity mall = Mine.go(Mine.main, R.id.ll_zhuangbanShop, MyDressUpActivity.class);
        buy(Mine.fragment(mall, PictureFrameFragment.class), 0);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals("钻石余额不足，请先充值", ((TextView) fail.findViewById(R.id.tv_goumaiTS)).getText().toString());
        assertEquals("去充值", ((TextView) fail.findViewById(R.id.tv_GoChongzhi)).getText().toString());
        // 去充值 opens recharge showing the unchanged balance of 100, and headWear stays unset.
        RechargeActivity recharge = Mine.go(fail.findViewById(R.id.tv_GoChongzhi), RechargeActivity.class);
        assertEquals("100", Mine.text(recharge, R.id.tv_zhuanshi));
        assertEquals(100, Mine.user.profile.get("diamonds"));
        assertEquals(null, Mine.user.profile.get("headWear"));
    }

    /** 装扮商城's second tab is the mount shop. */
    @Test
    public void myDressUpBuysMount() throws Exception {
        // A balance of 150 buys the first mount (150 - 100 = 50) but not the second. That failure
        // leaves the 50 in place.
        Mine.user.profile.put("diamonds", 150);
        // The tap's started intent is captured and asserted non-null, and the mall is then opened
        // from that intent instead of through Mine.go.
        Mine.main.findViewById(R.id.ll_zhuangbanShop).performClick();
        android.content.Intent shop = Device.started(MyDressUpActivity.class);
        assertNotNull(shop);
        MyDressUpActivity dressUp = Device.open(MyDressUpActivity.class, shop);
        Device.settle(300);
        // Tapping 坐骑 must move the pager to page 1, the mount shop.
        Mine.click(dressUp, R.id.ll_zuoji);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) dressUp.findViewById(R.id.mViewPager)).getCurrentItem());
        View mounts = Mine.fragment(dressUp, MyMountShopFragment.class);
        buy(mounts, 0);
        assertTrue(Mine.toast().startsWith("购买成功"));
        assertEquals(50, Mine.user.profile.get("diamonds"));
        buy(mounts, 1);
        assertEquals("去充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_GoChongzhi)).getText().toString());
        assertEquals(50, Mine.user.profile.get("diamonds"));
    }

    /**
     * The VIP terms appear in a PopupWindow rather than a dialog, so they are read from the
     * application's latest popup window.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 开通会员 is started by nothing in the app: opened by class name. */
    @Test
    public void openVipWithDiamonds() throws Exception {
        Mine.user.profile.put("diamonds", 1000);
        MineOpenVipActivity vip = Mine.start(MineOpenVipActivity.class);
        assertEquals("青铜会员", Mine.text(vip, R.id.tv_vipDJ));
        assertEquals("暂未开通", Mine.text(vip, R.id.tv_VipTime));
        Mine.click(vip, R.id.tv_openVip);
        View terms = popup().getContentView();
        // The second option costs 270. Choosing it and confirming takes 1000 to 730, sets nobleid
        // to 1 (青铜会员) and closes the screen. Reopening the screen then offers 立即续费.
        assertEquals("270", Mine.text(terms, R.id.tv_zhuanshiNum2));
        terms.findViewById(R.id.rl_vipBtn2).performClick();
        terms.findViewById(R.id.tv_openVipDialog).performClick();
        Device.settle(500);
        assertEquals("开通成功：青铜会员", Mine.toast());
        assertTrue(vip.isFinishing());
        assertEquals(1, Mine.user.profile.get("nobleid"));
        assertEquals(730, Mine.user.profile.get("diamonds"));
        vip = Mine.start(MineOpenVipActivity.class);
        assertEquals("立即续费", Mine.text(vip, R.id.tv_openVip));
    }

    @Test
    public void vipShortOfDiamondsOpensNothing() throws Exception {
        // The option is confirmed without choosing one, and 50 diamonds cannot pay for it. Only a
        // toast follows: the screen stays open and nobleid stays unset.
        Mine.user.profile.put("diamonds", 50);
        MineOpenVipActivity vip = Mine.start(MineOpenVipActivity.class);
        Mine.click(vip, R.id.tv_openVip);
        popup().getContentView().findViewById(R.id.tv_openVipDialog).performClick();
        Device.settle(500);
        assertEquals("钻石余额不足，请先充值", Mine.toast());
        assertFalse(vip.isFinishing());
        assertEquals(null, Mine.user.profile.get("nobleid"));
    }

    @Test
    public void lowerTierThanHeldCannotBeOpened() throws Exception {
        // The user holds tier 3 until a far-off date. While a lower tier is shown, the open button
        // is disabled; picking the row at index 2 of the tier list shows the expiry time and
        // enables it.
        Mine.user.profile.put("nobleid", 3);
        Mine.user.profile.put("guizutime", "2999-01-01 00:00:00");
        MineOpenVipActivity vip = Mine.start(MineOpenVipActivity.class);
        assertEquals("已有更高等级VIP", Mine.text(vip, R.id.tv_VipTime));
        assertFalse(vip.findViewById(R.id.tv_openVip).isEnabled());
        Mine.row(vip, R.id.recy_viewTitle, 2).findViewById(R.id.ll_vipItem).performClick();
        Device.settle(300);
        assertEquals("到期时间：2999-01-01 00:00:00", Mine.text(vip, R.id.tv_VipTime));
        assertTrue(vip.findViewById(R.id.tv_openVip).isEnabled());
    }
}
