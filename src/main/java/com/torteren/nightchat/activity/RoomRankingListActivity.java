/*
 * Room variant of the two-tab ranking screen, with the same header styling and ViewPager switching
 * as RankingListActivity but RoomRichListHMFragment at index 0 and RoomListofNobleMMFragment at
 * index 1. initData reads the identity and userRoomId strings from the launching Intent.
 * toUserRoomID hands out userRoomId, and identity is passed on when leaving. Both rl_close and the
 * back key go through finishExit, which navigates with VideoLiveRoomNavigator.toLiveRoom instead
 * of calling finish in this class.
 */
package com.torteren.nightchat.activity;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import com.torteren.nightchat.fragment.main.homeOne.RoomListofNobleMMFragment;
import com.torteren.nightchat.fragment.main.homeOne.RoomRichListHMFragment;

import java.util.ArrayList;
import java.util.List;

public class RoomRankingListActivity extends BaseActivity {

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

    private List<Fragment> fragments= new ArrayList<>();

    /**
     * Either value stays null if the launching Intent lacks that extra; nothing here checks for
     * it.
     */
    private String identity;
    private String userRoomId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_ranking_list;
    }

    @Override
    protected void initData() {
        columnTitle();
        identity = getIntent().getStringExtra("identity");
        userRoomId = getIntent().getStringExtra("userRoomId");
    }
    /**
     * Returns the room id read in initData, or null before initData runs or when the extra was
     * absent.
     */
    public String toUserRoomID(){
        return userRoomId;
    }

    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        fragments.add(new RoomRichListHMFragment());
        // Index order must match onPageSelected and the setCurrentItem calls in left_btn and
        // right_btn.
        fragments.add(new RoomListofNobleMMFragment());
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.rl_close)
    public void rl_close(){
        finishExit();
    }

    /**
     * Leaving is handed entirely to VideoLiveRoomNavigator with this activity and identity, so a
     * null identity is passed on unchanged.
     */
    private void finishExit() {
        VideoLiveRoomNavigator.toLiveRoom(this, identity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default back handling is skipped and only
        // finishExit runs; every other key falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
        // Pixel sizes from getDimensionPixelSize are applied with COMPLEX_UNIT_PX to avoid scaling
        // twice; the active tab is dp_16, bold and white, the other dp_15, normal and white50.
        tv_title_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp_15));
        tv_title_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_title_right.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_title_left.setTextColor(getResources().getColor(R.color.white));
        tv_title_right.setTextColor(getResources().getColor(R.color.white50));
        view_line_one.setVisibility(View.VISIBLE);
        view_line_two.setVisibility(View.INVISIBLE);

        rl_rankingTop.setBackground(getDrawable(R.drawable.ranking_haomenbao_top_bg));
        mViewPager.setCurrentItem(0);
    }
    /**
     * Mirror of left_btn for page 1, with the tab styles reversed and the other header background.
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

        @Override
        public void onPageSelected(int arg0) {
            // Only pages 0 and 1 restyle the header, so a third page would need its own case.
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
