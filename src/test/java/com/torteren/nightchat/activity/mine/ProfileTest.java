/*
 * Robolectric tests of the edit-profile screen, reached in setup through the Mine tab and my own
 * homepage after the sex is set to 1. Each test changes one field through a sub-screen, a picker
 * dialog, a popup or the photo picker. It then checks both the label on the edit screen and the
 * value the backend stored in Mine.user.profile. Sub-screens hand back their result with
 * Mine.answer, since Robolectric does not deliver it to the edit screen on finish.
 */
package com.torteren.nightchat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.NumberPicker;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.PersonalHomepageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** 编辑资料, reached as the user does: Mine tab → my page → 编辑资料; each change goes to the server at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class ProfileTest {
    /**
     * The edit screen opened in setup and shared by every test in the class.
     */
    EditDataActivity edit;

    @Before
    public void editData() throws Exception {
        Mine.tab();
        // Sex 1 is stored before the resume, so the page starts on 男 as changeSexAndBirthday
        // expects.
        Mine.user.profile.put("sex", 1);
        Mine.resume();
        PersonalHomepageActivity home = Mine.go(Mine.main, R.id.ll_editData, PersonalHomepageActivity.class);
        edit = Mine.go(home, R.id.rl_myself, EditDataActivity.class);
    }

    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void changeNickname() throws Exception {
        AmentNameActivity name = Mine.go(edit, R.id.ll_nicheng, AmentNameActivity.class);
        // An empty nickname is refused with a toast and the screen stays open.
        Mine.click(name, R.id.tilt_right_tv);
        assertEquals("请输入昵称", Mine.toast());
        Mine.type(name, R.id.edit_commit, "夜猫子");
        Mine.click(name, R.id.tilt_right_tv);
        assertTrue(name.isFinishing());
        // Without delivering the result, tv_name would keep the old nick even though the server
        // has the new one.
        Mine.answer(edit, name);
        assertEquals("夜猫子", Mine.text(edit, R.id.tv_name));
        assertEquals("夜猫子", Mine.user.profile.get("nick"));
    }

    @Test
    public void changeSignature() throws Exception {
        EditQianMingActivity sign = Mine.go(edit, R.id.ll_signature, EditQianMingActivity.class);
        Mine.type(sign, R.id.edit_commit, "今天也要开心");
        Mine.click(sign, R.id.tilt_right_tv);
        Mine.answer(edit, sign);
        assertEquals("今天也要开心", Mine.text(edit, R.id.tv_qianming));
        assertEquals("今天也要开心", Mine.user.profile.get("mysign"));
        // Reopening the signature screen must show the saved text in its field.
        sign = Mine.go(edit, R.id.ll_signature, EditQianMingActivity.class);
        assertEquals("今天也要开心", Mine.text(sign, R.id.edit_commit)); // what was just saved
    }

    @Test
    public void editTags() throws Exception {
        EditlAbelActivity tags = Mine.go(edit, R.id.ll_biaoqian, EditlAbelActivity.class);
        // Saving with no tags is refused before any are added.
        Mine.click(tags, R.id.tilt_right_tv);
        assertEquals("请添加标签", Mine.toast());
        for (String tag : new String[]{"唱歌", "游戏", "旅行"}) {
            Mine.type(tags, R.id.et_biaoqian, tag);
            // Each tap on add appends the typed tag, giving 唱歌, 游戏, 旅行 in that order.
            Mine.click(tags, R.id.tv_add);
        }
        // Row 1 is 游戏, so removing it leaves 唱歌 and 旅行.
        Mine.row(tags, R.id.recy_biaoqian, 1).findViewById(R.id.tv_biaoqian).performClick(); // tapping a tag removes it
        Mine.click(tags, R.id.tilt_right_tv);
        assertTrue(tags.isFinishing());
        // The backend stores the remaining tags comma-joined in list order.
        assertEquals("唱歌,旅行", Mine.user.profile.get("biaoqianname"));
        Mine.answer(edit, tags);
        assertEquals("旅行", Mine.text(Mine.row(edit, R.id.recy_biaoqingView, 1), R.id.tv_biaoqian)); // shown on 编辑资料
        tags = Mine.go(edit, R.id.ll_biaoqian, EditlAbelActivity.class);
        // The reopened tag screen holds the two saved tags.
        assertEquals(2, Mine.count(tags, R.id.recy_biaoqian));
    }

    /** The first and last button and the wheels of the picker dialog open now. */
    private static void pick(int... values) {
        // Wheels are gathered depth-first, so values[i] goes to the i-th NumberPicker in layout
        // order; the year wheel must come first for the birthday call.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> wheels = new ArrayList<>(), buttons = new ArrayList<>();
        // Matches every view whose text contains 确定, ignoring case; the first found is clicked.
        root.findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        collect(root, wheels);
        // setValue does not call the picker's OnValueChangeListener.
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.get(i)).setValue(values[i]);
        buttons.get(0).performClick();
    }

    private static void collect(View v, ArrayList<View> out) {
        // NumberPicker is itself a ViewGroup; matching it first stops the walk from going into its
        // own children.
        if (v instanceof NumberPicker) out.add(v);
        else if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void changeSexAndBirthday() throws Exception {
        assertEquals("男", Mine.text(edit, R.id.tv_sex));
        Mine.click(edit, R.id.ll_sex);
        // Setting the single wheel to 1 shows 女 and stores sex 2.
        pick(1);
        Device.settle(300);
        assertEquals("女", Mine.text(edit, R.id.tv_sex));
        assertEquals(2, Mine.user.profile.get("sex"));
        Mine.click(edit, R.id.ll_birthday);
        // Year, month and day wheels of 1998, 5 and 20 give "1998-05-20", with the month
        // zero-padded.
        pick(1998, 5, 20);
        Device.settle(300);
        assertEquals("1998-05-20", Mine.text(edit, R.id.tv_birthday));
        assertEquals("1998-05-20", Mine.user.profile.get("birthday"));
    }

    @Test
    public void changeCity() throws Exception {
        Mine.click(edit, R.id.ll_address);
        // The city picker is a PopupWindow, so it is read from the application shadow rather than
        // from a dialog.
        View cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing the third province fills the right-hand city list.
        Mine.row(cities, R.id.recy_left_sheng, 2).findViewById(R.id.tv_sf_or_City).performClick();
        View city = Mine.row(cities, R.id.recy_right_city, 1);
        // The city name is read before the tap, so the expected value follows whatever data the
        // list holds.
        String name = Mine.text(city, R.id.tv_sf_or_City);
        city.findViewById(R.id.tv_sf_or_City).performClick();
        cities.findViewById(R.id.tv_city_queding).performClick();
        Device.settle(300);
        assertEquals(name, Mine.text(edit, R.id.tv_address));
        assertEquals(name, Mine.user.profile.get("address"));
    }

    @Test
    public void addAndDeletePhotos() throws Exception {
        // Before any photo the list holds only the add tile.
        assertEquals(1, Mine.count(edit, R.id.recy_image));
        Mine.row(edit, R.id.recy_image, 0).findViewById(R.id.iv_image).performClick(); // the add tile
        Device.pickPhotos(edit, 2);
        // Two photos plus the add tile make 3 rows, and the label shows 2 of 6.
        assertEquals(3, Mine.count(edit, R.id.recy_image));
        assertEquals("形象照片(2/6)", Mine.text(edit, R.id.tv_imageNum));
        // The backend keeps the photos as a comma-separated list, two entries here.
        String[] pics = ((String) Mine.user.profile.get("xingxiang")).split(",");
        assertEquals(2, pics.length);
        // Row 0 is now a photo, and its remove button deletes it from both the list and the stored
        // list.
        Mine.row(edit, R.id.recy_image, 0).findViewById(R.id.iv_remove).performClick();
        Device.settle(300);
        assertEquals(2, Mine.count(edit, R.id.recy_image));
        assertEquals(1, ((String) Mine.user.profile.get("xingxiang")).split(",").length);
    }

    @Test
    public void changeAvatar() throws Exception {
        // Storage permission is granted before the avatar row is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Mine.click(edit, R.id.ll_head);
        Device.pickPhotos(edit, 1);
        assertEquals("修改成功", Mine.toast());
        // The uploaded avatar is stored as a URL under the backend base URL plus "upload/".
        assertTrue(((String) Mine.user.profile.get("pic")).startsWith(Device.backend.baseUrl() + "upload/"));
    }
}
