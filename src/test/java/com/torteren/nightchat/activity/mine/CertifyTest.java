/*
 * Robolectric tests of the Mine tab, each starting from Mine.tab with the logged-in user and
 * MainActivity held in Mine's static fields. Tests change that user's backend record (profile
 * entries, follows) directly. They then call Mine.resume so the tab reloads, and read its labels.
 * Real-name verification is walked through each validation toast in order, then must block a
 * second submission. The level pages are checked through the URL their WebView loads, and
 * reporting goes through a post's details page and its more menu.
 */
package com.torteren.nightchat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.webkit.WebView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.DynamicDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Accounts;
import standin.Backend;

/** The Mine tab's summary, real-name verification and its status gate, the level pages, reporting a post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class CertifyTest {
    /**
     * Runs before each test, so Mine.main and Mine.user belong to this test's login.
     */
    @Before
    public void mineTab() throws Exception {
        Mine.tab();
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void mineTabShowsMyProfile() throws Exception {
        // Another user who follows me, so the fan count becomes 1 while my follow count stays 0.
        Backend.User hong = Accounts.newUser(Device.backend, "13900000002", "abc123", null);
        hong.follows.add(Mine.user.userid);
        Mine.user.profile.put("mysign", "早睡早起");
        // Changes made on the backend after the tab loaded only show once it resumes and fetches
        // the profile again.
        Mine.resume();
        assertEquals("夜聊0001", Mine.text(Mine.main, R.id.tv_nameText));
        assertEquals("" + Mine.user.profile.get("usercode"), Mine.text(Mine.main, R.id.tv_userIDShow));
        assertEquals("0", Mine.text(Mine.main, R.id.tv_guanzhuNum));
        assertEquals("1", Mine.text(Mine.main, R.id.tv_fansNum));
        assertEquals("个性签名：早睡早起", Mine.text(Mine.main, R.id.tv_userQianming));
        assertEquals("未认证", Mine.text(Mine.main, R.id.tv_renzheng));
    }

    @Test
    public void realNameVerificationThenNoSecondForm() throws Exception {
        AutonymApproveActivity form = Mine.go(Mine.main, R.id.ll_shimingBtn, AutonymApproveActivity.class);
        assertTrue(Mine.text(form, R.id.tv_shimingrenzShuoming).contains("实名认证"));
        Mine.type(form, R.id.et_name, "张三");
        // Fourteen digits instead of eighteen, so the ID-number check refuses before any photo is
        // asked for.
        Mine.type(form, R.id.et_fenzheng, "11010119900101");
        Mine.click(form, R.id.tv_queding);
        assertEquals("请输入正确的身份证号", Mine.toast());
        // With an eighteen-character number the next refusal is the missing front photo.
        Mine.type(form, R.id.et_fenzheng, "110101199001011234");
        Mine.click(form, R.id.tv_queding);
        assertEquals("请上传身份证正面", Mine.toast());
        // Storage permission is granted before the first photo tile is tapped; each tile then gets
        // one picked photo from Device.pickPhotos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Mine.click(form, R.id.ll_shenfenz_zheng);
        Device.pickPhotos(form, 1);
        Mine.click(form, R.id.tv_queding);
        assertEquals("请上传身份证反面", Mine.toast());
        Mine.click(form, R.id.ll_shenfenz_fan);
        Device.pickPhotos(form, 1);
        Mine.click(form, R.id.tv_queding);
        assertEquals("提交成功，请等待审核", Mine.toast());
        assertTrue(form.isFinishing());
        // Submitting sets the backend profile's status to 1, which the tab then shows as 认证中.
        assertEquals(1, Mine.user.profile.get("status"));

        Mine.resume();
        assertEquals("认证中", Mine.text(Mine.main, R.id.tv_renzheng));
        // With status 1 the same row only toasts; the assertNull shows no intent for the form was
        // recorded.
        Mine.click(Mine.main, R.id.ll_shimingBtn);
        assertEquals("已提交认证，不可重复提交！", Mine.toast());
        assertNull(Device.started(AutonymApproveActivity.class));
    }

    @Test
    public void levelPagesFromTheConfig() throws Exception {
        MyGradesActivity charm = Mine.go(Mine.main, R.id.ll_mineGrades, MyGradesActivity.class);
        assertEquals("魅力等级", Mine.text(charm, R.id.tv_title));
        // The WebView is found by type under ll_webView rather than by an id.
        WebView web = Mine.find(charm.findViewById(R.id.ll_webView), WebView.class);
        // The charm page loads the backend base URL plus "h5/meili".
        assertEquals(Device.backend.baseUrl() + "h5/meili", shadowOf(web).getLastLoadedUrl());
        // Both level rows open MyGradesActivity; only the title differs.
        MyGradesActivity prestige = Mine.go(Mine.main, R.id.ll_weiwangdeng, MyGradesActivity.class);
        assertEquals("威望等级", Mine.text(prestige, R.id.tv_title));
    }

    /** 举报 as a post's details page opens it (更多 → 举报). */
    @Test
    public void reportAPost() throws Exception {
        Backend.User hong = Accounts.newUser(Device.backend, "13900000002", "abc123", null);
        Backend.Post post = Device.post(hong, "广告");
        // The details page takes the post id as a string extra named "dongtaiId".
        DynamicDetailsActivity details = Device.open(DynamicDetailsActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtra("dongtaiId", "" + post.id));
        // Lets the details load before the more button is tapped.
        Device.settle(500);
        Mine.click(details, R.id.rl_moreOnclick);
        // The report entry sits in the popup that rl_moreOnclick opens; Device.popup fetches its
        // ll_remove view.
        ReportActivity report = Mine.go(Device.popup(R.id.ll_remove), ReportActivity.class);
        // Picking the third reason is not enough: the next tap still asks for content.
        Mine.row(report, R.id.recy_reportView, 2).findViewById(R.id.ll_itemOnclick).performClick();
        Mine.click(report, R.id.tv_queding);
        assertEquals("请输入举报内容", Mine.toast());
        Mine.type(report, R.id.edit_commit, "发广告");
        // The counter shows the three characters typed out of 200.
        assertEquals("3/200", Mine.text(report, R.id.tv_textNum));
        // With no images yet, row 0 is the add tile.
        Mine.row(report, R.id.recy_imageView, 0).findViewById(R.id.iv_image).performClick(); // the add tile
        Device.pickPhotos(report, 4);
        // After four picks, rows 0 to 3 each show a visible image.
        for (int i = 0; i < 4; i++)
            assertEquals(View.VISIBLE, Mine.row(report, R.id.recy_imageView, i).findViewById(R.id.iv_image).getVisibility());
        Mine.click(report, R.id.tv_queding);
        assertEquals("提交成功", Mine.toast());
        assertTrue(report.isFinishing());
    }
}
