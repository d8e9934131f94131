/*
 * Shows two ranking lists as pages of a ViewPager under a two-tab header. Tapping ll_left_btn or
 * ll_right_btn, or swiping to a page, runs left_btn or right_btn, which restyle both tab titles,
 * move the underline, swap the header background and select the matching page. Page index 0 is
 * RichListHMFragment and index 1 is ListofNobleMMFragment, and that order must match the switch in
 * onPageSelected and the setCurrentItem calls. rl_close simply finishes the activity.
 */
package com.torteren.nightchat.activity;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.TabFragmentPagerAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeOne.ListofNobleMMFragment;
import com.torteren.nightchat.fragment.main.homeOne.RichListHMFragment;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity {

    /**
     * Header container whose background is swapped between two drawables as the selected tab
     * changes.
     */
    @BindView(R.id.rl_rankingTop)
    RelativeLayout rl_rankingTop;

    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.view_line_one)
    View view_line_one;
    @BindView(R.id.view_line_two)
    View view_line_two;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private TabFragmentPagerAdapter adapter;

    /**
     * Insertion order in initView fixes the page indexes; the list is only ever added to, so
     * running initView twice would duplicate pages.
     */
    private List<Fragment> fragments= new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void initData() {
        columnTitle();
    }

    @Override
    protected void initView() {
        // Registered before the adapter is set, so later page selections keep the header in step
        // with the visible page.
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        fragments.add(new RichListHMFragment());
        fragments.add(new ListofNobleMMFragment());
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments attached rather than recreating
        // one on each switch.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.rl_close)
    public void rl_close(){
        finish();
    }


    @OnClick(R.id.ll_left_btn)
    public void ll_left_btn(){
        left_btn();
    }
    @OnClick(R.id.ll_right_btn)
    public void ll_right_btn(){
        right_btn();
    }
    private void left_btn(){
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX stops the size being
        // scaled a second time; the active tab gets dp_16, bold and white, the other dp_15, normal
        // and white50.
        tv_title_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp_15));
        tv_title_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_title_right.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_title_left.setTextColor(getResources().getColor(R.color.white));
        tv_title_right.setTextColor(getResources().getColor(R.color.white50));
        view_line_one.setVisibility(View.VISIBLE);
        view_line_two.setVisibility(View.INVISIBLE);

        rl_rankingTop.setBackground(getDrawable(R.drawable.ranking_haomenbao_top_bg));
        // When reached from onPageSelected this targets the page already shown; from a tab tap it
        // moves the pager.
        mViewPager.setCurrentItem(0);
    }
    /**
     * Mirror of left_btn for page 1, using the other background drawable.
     */
    private void right_btn(){
        tv_title_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp_15));
        tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv_title_left.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_title_right.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_title_left.setTextColor(getResources().getColor(R.color.white50));
        tv_title_right.setTextColor(getResources().getColor(R.color.white));
        view_line_one.setVisibility(View.INVISIBLE);
        view_line_two.setVisibility(View.VISIBLE);

        rl_rankingTop.setBackground(getDrawable(R.drawable.ranking_top_typt));
        mViewPager.setCurrentItem(1);
    }

    public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Only indexes 0 and 1 are handled; any other page leaves the header unchanged, so adding
         * a third fragment needs its own case here.
         */
        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    left_btn();
                    break;
                case 1:
                    right_btn();
                    break;
            }
        }
    }
}
