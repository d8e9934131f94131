/*
 * Walks the 我的钱包 screens from the Mine tab: balances, recharge, setting and changing the pay
 * password, withdrawal, coin-to-diamond exchange and the account records. Every test starts with
 * 120 diamonds and 35 jinbi in Mine.user.profile and the wallet open, so each amount checked
 * traces back to those two values. Withdrawal and exchange need a pay password. Tests that use
 * them call payPasswordSet first, while the others see a dialog that turns the user away. Money
 * actions end with Mine.payPassword, and the profile and on-screen balances are read after it to
 * show whether the action went through.
 */
package com.torteren.nightchat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.fragment.main.homeFour.GiftsRecordFragment;
import com.torteren.nightchat.fragment.main.homeFour.ReactancerRecordFragment;
import com.torteren.nightchat.fragment.main.homeFour.SendGiftsRecordFragment;
import com.torteren.nightchat.fragment.main.homeFour.WithdrawRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.Backend;

/** 我的钱包 from the Mine tab: balances, recharge (unpaid stays unpaid), pay password, withdraw, exchange, the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class WalletTest {
    /**
     * payPasswordSet reopens the wallet and replaces this instance, so later taps go to the fresh
     * one.
     */
    MyWalletActivity wallet;

    @Before
    public void wallet() throws Exception {
        Mine.tab();
        // These two balances are the base of every amount checked below: 120 diamonds and 35
        // coins.
        Mine.user.profile.put("diamonds", 120);
        Mine.user.profile.put("jinbi", 35);
        wallet = Mine.go(Mine.main, R.id.iv_mineWallet, MyWalletActivity.class);
    }

    @After
    public void stop() {
        // The Alipay result status is put back to null after every test, before Device.stop, so no
        // test sees a status left by another.
        PayTask.setResultStatusForTest(null);
        Device.stop();
    }

    @Test
    public void walletShowsBalances() {
        assertEquals("120", Mine.text(wallet, R.id.tv_zhuanshi));
        // jinbi is shown as the withdrawable amount.
        assertEquals("35", Mine.text(wallet, R.id.tv_ketixianMoney));
    }

    @Test
    public void rechargeTierFillsAmountAndDiamonds() throws Exception {
        RechargeActivity recharge = Mine.go(wallet, R.id.tv_chongzhi, RechargeActivity.class);
        assertEquals("120", Mine.text(recharge, R.id.tv_zhuanshi));
        // At a ratio of 1:10, the tier at index 2 gives 980 diamonds and fills the amount with 98.
        // Typing 12 then gives 120.
        assertEquals("充值比例 1：10", Mine.text(recharge, R.id.tv_chongzhiBL));
        View tier = Mine.row(recharge, R.id.recy_money_view, 2);
        assertEquals("980", Mine.text(tier, R.id.tv_zhuanshiNum));
        tier.findViewById(R.id.ll_money_item).performClick();
        assertEquals("98", Mine.text(recharge, R.id.et_money_shuru));
        assertEquals("980", Mine.text(recharge, R.id.tv_zhuanshiAll));
        Mine.type(recharge, R.id.et_money_shuru, "12");
        assertEquals("120", Mine.text(recharge, R.id.tv_zhuanshiAll));
        // The started-activity queue is emptied so that the null check below sees only what the
        // back key starts. Nothing may start, meaning back returns to the wallet.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        recharge.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(recharge.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // back to the wallet, not 首页
    }

    @Test
    public void rechargeNeedsAmountAndMethod() throws Exception {
        RechargeActivity recharge = Mine.go(wallet, R.id.tv_chongzhi, RechargeActivity.class);
        // With the preset amount, the missing payment method is what gets reported. Once the
        // amount is emptied, the empty amount is reported first, even though the method is still
        // missing.
        Mine.click(recharge, R.id.tv_queding);
        assertEquals("请选择支付方式", Mine.toast());
        Mine.type(recharge, R.id.et_money_shuru, "");
        Mine.click(recharge, R.id.tv_queding);
        assertEquals("请输入充值金额", Mine.toast());
    }

    @Test
    public void unpaidAlipayRechargeGivesNoDiamonds() throws Exception {
        RechargeActivity recharge = Mine.go(wallet, R.id.tv_chongzhi, RechargeActivity.class);
        // An Alipay payment that does not succeed toasts 支付失败, keeps the balance at 120 and adds
        // no wallet record.
        Mine.click(recharge, R.id.ll_zhifubao);
        Mine.click(recharge, R.id.tv_queding);
        Device.settle(500);
        assertEquals("支付失败", Mine.toast());
        assertEquals(120, Mine.user.profile.get("diamonds"));
        assertTrue(Mine.user.wallet.isEmpty());
    }

    @Test
    public void weChatPayNeedsWeChat() throws Exception {
        RechargeActivity recharge = Mine.go(wallet, R.id.tv_chongzhi, RechargeActivity.class);
        // When WeChat pay cannot be invoked, the screen only toasts, and the balance stays at 120.
        Mine.click(recharge, R.id.ll_weixin);
        Mine.click(recharge, R.id.tv_queding);
        Device.settle(300);
        assertEquals("无法调起微信支付", Mine.toast());
        assertEquals(120, Mine.user.profile.get("diamonds"));
    }

    @Test
    public void withdrawAsksForPayPasswordFirst() throws Exception {
        WithdrawDepositActivity withdraw = Mine.go(wallet, R.id.tv_tixian, WithdrawDepositActivity.class);
        // With no pay password, opening withdraw shows a dialog. Its 确定 opens the pay password
        // screen and closes both withdraw and the wallet.
        SetPayPassWordActivity set = Mine.go(ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding), SetPayPassWordActivity.class);
        assertTrue(withdraw.isFinishing());
        assertTrue(wallet.isFinishing());
        // A mismatched confirmation is refused with 密码不一致. The matching one sets shezhizhifumima
        // to 1 and closes the screen.
        Mine.type(set, R.id.et_payPass, "123456");
        Mine.type(set, R.id.et_payPassTwo, "654321");
        Mine.click(set, R.id.tv_queding);
        assertEquals("密码不一致", Mine.toast());
        Mine.type(set, R.id.et_payPassTwo, "123456");
        Mine.click(set, R.id.tv_queding);
        assertEquals(1, Mine.user.profile.get("shezhizhifumima"));
        assertTrue(set.isFinishing());
    }

    /** Sets the pay password as the user would (设置 → 支付密码) and opens the wallet again from the Mine tab; the 设置 it was set from. */
    private SettingActivity payPasswordSet() throws Exception {
        // 设置 is opened from the main screen and kept, so the caller can reopen the pay password
        // entry from this same 设置.
        SettingActivity setting = Mine.go(Mine.main, R.id.ll_setting, SettingActivity.class);
        SetPayPassWordActivity set = Mine.go(setting, R.id.ll_payPass, SetPayPassWordActivity.class);
        Mine.type(set, R.id.et_payPass, "123456");
        Mine.type(set, R.id.et_payPassTwo, "123456");
        Mine.click(set, R.id.tv_queding);
        // The main screen is resumed before the wallet is reopened from it.
        Mine.resume();
        wallet = Mine.go(Mine.main, R.id.iv_mineWallet, MyWalletActivity.class);
        return setting;
    }

    @Test
    public void changingPayPasswordNeedsTheOldOne() throws Exception {
        SettingActivity setting = payPasswordSet(); // changed in the same visit to 设置
        // With a password already set, the same entry opens in change mode. It needs the old
        // password: empty and wrong (111111) are refused, and 123456 is accepted.
        SetPayPassWordActivity change = Mine.go(setting, R.id.ll_payPass, SetPayPassWordActivity.class);
        assertEquals("修改支付密码", Mine.text(change, R.id.tv_title));
        Mine.type(change, R.id.et_payPass, "888888");
        Mine.type(change, R.id.et_payPassTwo, "888888");
        Mine.click(change, R.id.tv_queding);
        assertEquals("请输入原支付密码", Mine.toast());
        Mine.type(change, R.id.et_oldPass, "111111");
        Mine.click(change, R.id.tv_queding);
        assertEquals("原支付密码错误", Mine.toast());
        Mine.type(change, R.id.et_oldPass, "123456");
        Mine.click(change, R.id.tv_queding);
        assertTrue(change.isFinishing());
        // The new 888888 must then be the password that authorises a withdrawal.
        WithdrawDepositActivity withdraw = Mine.go(wallet, R.id.tv_tixian, WithdrawDepositActivity.class);
        Mine.type(withdraw, R.id.et_NameXM, "张三");
        Mine.type(withdraw, R.id.et_phoneZFB, "zs@example.com");
        Mine.click(withdraw, R.id.tv_queding);
        Mine.payPassword("888888");
        assertEquals("提现申请已提交", Mine.toast());
    }

    @Test
    public void withdrawToAlipay() throws Exception {
        payPasswordSet();
        WithdrawDepositActivity withdraw = Mine.go(wallet, R.id.tv_tixian, WithdrawDepositActivity.class);
        // The balance of 35 is shown with ¥, and the amount is prefilled with 10. After the
        // withdrawal, 35 - 10 = 25 appears as ¥25.0, and jinbi becomes 25.
        assertEquals("¥35", Mine.text(withdraw, R.id.tv_moneyAll));
        assertEquals("10", Mine.text(withdraw, R.id.et_money_shuru));
        Mine.type(withdraw, R.id.et_NameXM, "张三");
        Mine.type(withdraw, R.id.et_phoneZFB, "zs@example.com");
        Mine.click(withdraw, R.id.tv_queding);
        Mine.payPassword("123456");
        assertEquals("提现申请已提交", Mine.toast());
        assertEquals("¥25.0", Mine.text(withdraw, R.id.tv_moneyAll));
        assertEquals(25, Mine.user.profile.get("jinbi"));
        Mine.click(withdraw, R.id.tv_alltixian);
        assertEquals("25.0", Mine.text(withdraw, R.id.et_money_shuru)); // 全部提现 fills what is left
    }

    @Test
    public void withdrawChecksBalanceNameAccountAndPayPassword() throws Exception {
        payPasswordSet();
        WithdrawDepositActivity withdraw = Mine.go(wallet, R.id.tv_tixian, WithdrawDepositActivity.class);
        // Checks run in this order: amount against balance (50 > 35), then real name, then Alipay
        // account, then pay password. 全部提现 fills in the full 35.
        Mine.type(withdraw, R.id.et_money_shuru, "50");
        Mine.click(withdraw, R.id.tv_queding);
        assertEquals("余额不足", Mine.toast());
        Mine.click(withdraw, R.id.tv_alltixian);
        assertEquals("35", Mine.text(withdraw, R.id.et_money_shuru));
        Mine.click(withdraw, R.id.tv_queding);
        assertEquals("请输入真实姓名", Mine.toast());
        Mine.type(withdraw, R.id.et_NameXM, "张三");
        Mine.click(withdraw, R.id.tv_queding);
        assertEquals("请输入支付宝账号", Mine.toast());
        Mine.type(withdraw, R.id.et_phoneZFB, "zs@example.com");
        Mine.click(withdraw, R.id.tv_queding);
        // A wrong pay password refuses the withdrawal and leaves both the label and jinbi at 35.
        Mine.payPassword("000000");
        assertEquals("支付密码错误", Mine.toast());
        assertEquals("¥35", Mine.text(withdraw, R.id.tv_moneyAll));
        assertEquals(35, Mine.user.profile.get("jinbi"));
    }

    @Test
    public void exchangeCoinsForDiamonds() throws Exception {
        payPasswordSet();
        MoneyConversionActivity exchange = Mine.go(wallet, R.id.tv_duihuan, MoneyConversionActivity.class);
        // The exchange screen shows 35 coins, and an empty amount is refused. Five coins then
        // become 50 diamonds (120 + 50 = 170), leaving 35 - 5 = 30 coins, in line with the 1:10
        // ratio.
        assertEquals("35", Mine.text(exchange, R.id.tv_moneyAll));
        Mine.click(exchange, R.id.tv_queding);
        assertEquals("请输入兑换金币的数量", Mine.toast());
        Mine.type(exchange, R.id.et_money_shuru, "5");
        Mine.click(exchange, R.id.tv_queding);
        Mine.payPassword("123456");
        assertEquals("兑换成功", Mine.toast());
        assertEquals("30", Mine.text(exchange, R.id.tv_moneyAll));
        assertEquals(170, Mine.user.profile.get("diamonds"));
    }

    @Test
    public void exchangeAsksForPayPasswordFirst() throws Exception {
        MoneyConversionActivity exchange = Mine.go(wallet, R.id.tv_duihuan, MoneyConversionActivity.class);
        // Without a pay password, the dialog's tv_quqxiao closes only the exchange screen, and the
        // wallet stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quqxiao).performClick();
        assertTrue(exchange.isFinishing());
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void accountDetailListsEachKindOfRecord() throws Exception {
        payPasswordSet();
        // One exchange of 5 coins produces the -5 conversion record. No recharge or withdrawal
        // happens, so those two tabs stay empty.
        MoneyConversionActivity exchange = Mine.go(wallet, R.id.tv_duihuan, MoneyConversionActivity.class);
        Mine.type(exchange, R.id.et_money_shuru, "5");
        Mine.click(exchange, R.id.tv_queding);
        Mine.payPassword("123456");
        // Gifts go straight into Device.backend.gifts: 玫瑰 is received from 小明 and 跑车 is sent to
        // 小明.
        Backend.User other = standin.Accounts.newUser(Device.backend, "13900000002", "abc123", null);
        other.profile.put("nick", "小明");
        gift(other.userid, Mine.user.userid, "玫瑰");
        gift(Mine.user.userid, other.userid, "跑车");
        AccountDetailactivity detail = Mine.go(wallet, R.id.tilt_right_tv, AccountDetailactivity.class);
        Map<Class<?>, View> tabs = new java.util.HashMap<>();
        // Each tab's view is looked up by its fragment class, so the tab order is not relied on.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) tabs.put(f.getClass(), f.getView());
        assertEquals(0, Mine.count(tabs.get(ReactancerRecordFragment.class), R.id.recyview_react));
        assertEquals(0, Mine.count(tabs.get(WithdrawRecordFragment.class), R.id.recyview_react));
        View change = tabs.get(com.torteren.nightchat.fragment.main.homeFour.ConversionRecordFragment.class);
        assertEquals("-5", Mine.text(Mine.row(change, R.id.recyview_react, 0), R.id.tv_rightText));
        // The sender's or receiver's name and the gift name sit in separate views and are joined
        // for a single check.
        View got = Mine.row(tabs.get(GiftsRecordFragment.class), R.id.recyview_Account, 0);
        assertEquals("小明玫瑰", Mine.text(got, R.id.tv_text_account) + Mine.text(got, R.id.tv_peopleSend));
        View sent = Mine.row(tabs.get(SendGiftsRecordFragment.class), R.id.recyview_Account, 0);
        assertEquals("小明跑车", Mine.text(sent, R.id.tv_text_account) + Mine.text(sent, R.id.tv_peopleSend));
        CharmDetailListActivity charm = Mine.go(wallet, R.id.ll_itemMeLZ, CharmDetailListActivity.class);
        // The charm row shows +20, which matches one gift's num of 2 times its price of 10.
        assertEquals("+20", Mine.text(Mine.row(charm, R.id.recyview_blackList, 0), R.id.tv_account_right));
    }

    /**
     * Builds a record of 2 of the named gift at a price of 10, with an empty picture, and adds it
     * to the backend's gift list.
     */
    private static void gift(int from, int to, String name) {
        Backend.Gift g = new Backend.Gift();
        g.from = from;
        g.to = to;
        g.num = 2;
        g.price = 10;
        g.name = name;
        g.pic = "";
        Device.backend.gifts.add(g);
    }
}
