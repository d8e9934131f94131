/*
 * Search screen with two tabs, rooms on page 0 and users on page 1, shown in a ViewPager. Seatch
 * records the active tab as 1 or 2. It is set both by tapping a tab header and by swiping, and
 * each path restyles the headers: the selected one gets the dp_16 size, bold black text and a
 * visible underline, the other gets dp_13, normal text in the main_text9 colour and no underline.
 * rl_right sends the typed text to the fragment that matches Seatch.
 */
package com.torteren.nightchat.activity.homeOne;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.TabFragmentPagerAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeOne.SearchRoomFragment;
import com.torteren.nightchat.fragment.main.homeOne.SearchUserFragment;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchUserInfoActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Order matters: index 0 is the room fragment and index 1 the user fragment, matching Seatch
     * values 1 and 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentPagerAdapter adapter;

    @BindView(R.id.tv_roomTitle)
    TextView tv_roomTitle;
    @BindView(R.id.view_line_one)
    View view_line_one;
    @BindView(R.id.tv_UserTitle)
    TextView tv_UserTitle;
    @BindView(R.id.view_line_two)
    View view_line_two;

    @BindView(R.id.edit_sousuo)
    EditText edit_sousuo;
    private SearchRoomFragment searchRoomFragment;
    private SearchUserFragment searchUserFragment;
    /**
     * 1 routes searches to room search and 2 to user search; it starts at 1, matching the initial
     * page 0.
     */
    private int Seatch = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user_info;
    }

    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        searchRoomFragment = new SearchRoomFragment();
        searchUserFragment = new SearchUserFragment();

        fragments.add(searchRoomFragment);
        fragments.add(searchUserFragment);
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 2 with two pages keeps both fragments created, so neither is destroyed while
        // the other is shown.
        mViewPager.setOffscreenPageLimit(2);
        // Styles the room header as selected so the starting look matches page 0 and Seatch 1.
        tv_roomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv_roomTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_roomTitle.setTextColor(getResources().getColor(R.color.black));
        view_line_one.setVisibility(LinearLayout.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.rl_back)
    public void rl_back() {
        finish();
    }

    @OnClick(R.id.rl_right)
    public void rl_right() {
        // Only zero-length input is rejected; text made of spaces is passed through unchanged.
        if (TextUtils.isEmpty(edit_sousuo.getText().toString())) {
            ToastUtil.toastLongMessage("请输入搜索昵称或ID");
            return;
        }
        // Routes the query to the fragment of the active tab; a Seatch value other than 1 or 2
        // would search nothing.
        if (Seatch == 1){
            searchRoomFragment.getSearChRoomData(edit_sousuo.getText().toString());
        }else if(Seatch == 2){
            searchUserFragment.getSearChUserData(edit_sousuo.getText().toString());
        }

    }

    @OnClick(R.id.ll_RoomTitle)
    public void ll_RoomTitle() {
        // Seatch is set before switching pages. If the page actually changes, setCurrentItem also
        // fires onPageSelected, which applies the same styling again.
        Seatch = 1;
        mViewPager.setCurrentItem(0);

        tv_roomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv_roomTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_roomTitle.setTextColor(getResources().getColor(R.color.black));
        view_line_one.setVisibility(LinearLayout.VISIBLE);

        // The user header is styled as unselected so that only one header looks active at a time.
        tv_UserTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_13));
        tv_UserTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_UserTitle.setTextColor(getResources().getColor(R.color.main_text9));
        view_line_two.setVisibility(LinearLayout.GONE);
    }

    @OnClick(R.id.ll_UserTitle)
    public void ll_UserTitle() {
        // Mirrors ll_RoomTitle for the user tab: Seatch 2, page 1, and the header styles swapped.
        Seatch = 2;
        mViewPager.setCurrentItem(1);

        tv_roomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_13));
        tv_roomTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_roomTitle.setTextColor(getResources().getColor(R.color.main_text9));
        view_line_one.setVisibility(LinearLayout.GONE);

        tv_UserTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv_UserTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_UserTitle.setTextColor(getResources().getColor(R.color.black));
        view_line_two.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Keeps Seatch and the header styles in sync when the user swipes; without it, a swipe would
     * leave searches going to the previously selected fragment.
     */
    public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    Seatch = 1;
                    // The page is already current here, so ViewPager does not dispatch
                    // onPageSelected again and no loop occurs.
                    mViewPager.setCurrentItem(0);

                    tv_roomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
                    tv_roomTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_roomTitle.setTextColor(getResources().getColor(R.color.black));
                    view_line_one.setVisibility(LinearLayout.VISIBLE);

                    tv_UserTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_13));
                    tv_UserTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_UserTitle.setTextColor(getResources().getColor(R.color.main_text9));
                    view_line_two.setVisibility(LinearLayout.GONE);
                    break;
                case 1:
                    // Same restyling as the user-header tap, so swiping to page 1 and tapping the
                    // user header end in the same state.
                    Seatch = 2;
                    mViewPager.setCurrentItem(1);

                    tv_roomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_13));
                    tv_roomTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_roomTitle.setTextColor(getResources().getColor(R.color.main_text9));
                    view_line_one.setVisibility(LinearLayout.GONE);

                    tv_UserTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
                    tv_UserTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_UserTitle.setTextColor(getResources().getColor(R.color.black));
                    view_line_two.setVisibility(LinearLayout.VISIBLE);
                    break;
                // Only two pages exist, so other positions leave state unchanged.
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
