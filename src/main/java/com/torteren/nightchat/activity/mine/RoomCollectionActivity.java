/*
 * Shows a favourites screen with a two-page pager, one page for voice rooms and one for video
 * rooms, under two title labels that each have an underline view. leftVoid and rightVoid switch
 * the pager to their page and restyle both labels. They are reached from label taps, from swipes
 * through the page listener, and once at the end of initView to set the starting look.
 */
package com.torteren.nightchat.activity.mine;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.TabFragmentPagerAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeFour.VideoRoomSCFragment;
import com.torteren.nightchat.fragment.main.homeFour.VoiceRoomSCFragment;

import java.util.ArrayList;
import java.util.List;

public class RoomCollectionActivity extends BaseActivity {

    @BindView(R.id.tv_VoiceTitle)
    TextView tv_VoiceTitle;
    @BindView(R.id.tv_VideoTitle)
    TextView tv_VideoTitle;


    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.view_line_one)
    View view_line_one;
    @BindView(R.id.view_line_two)
    View view_line_two;

    private TabFragmentPagerAdapter adapter;
    /**
     * Index 0 is voiceRoomSCFragment, index 1 the video favourites (rightVoid's page).
     */
    private List<Fragment> fragments = new ArrayList<>();            //定义要装fragment的列表
    private VoiceRoomSCFragment voiceRoomSCFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_collection;
    }

    @Override
    protected void initData() {
        this.initTitle("收藏", "", true);
    }

    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        voiceRoomSCFragment = new VoiceRoomSCFragment();
        fragments.add(voiceRoomSCFragment);                //添加fragment
        fragments.add(new VideoRoomSCFragment());
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 already keeps the other page alive, so neither
        // fragment is rebuilt when switching.
        mViewPager.setOffscreenPageLimit(1);
        // Sets page 0 and its title styling once at start; without this, the labels would keep the
        // layout's own look until the first tap or swipe.
        leftVoid();
    }


    @OnClick(R.id.ll_VoiceRoom)
    public void ll_VoiceRoom() {
        leftVoid();
    }

    @OnClick(R.id.ll_VideoRoom)
    public void ll_VideoRoom() {
        rightVoid();
    }

    public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page restyles the titles to match it.
            switch (position) {
                case 0:
                    leftVoid();
                    break;
                case 1:
                    rightVoid();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void leftVoid() {
        // The selected title is bold and black, sized by R.dimen.dp_16, with its underline shown;
        // the other title is normal weight in main_text9, sized by R.dimen.dp_13, with its
        // underline gone. rightVoid applies the mirror image.
        mViewPager.setCurrentItem(0);
        // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX;
        // giving it in dp or sp would scale it a second time.
        tv_VoiceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv_VoiceTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_VoiceTitle.setTextColor(getResources().getColor(R.color.black));
        view_line_one.setVisibility(View.VISIBLE);

        tv_VideoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_13));
        tv_VideoTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_VideoTitle.setTextColor(getResources().getColor(R.color.main_text9));
        view_line_two.setVisibility(View.GONE);


    }

    private void rightVoid() {
        // Index 1 must match VideoRoomSCFragment's place in fragments.
        mViewPager.setCurrentItem(1);
        tv_VoiceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_13));
        tv_VoiceTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_VoiceTitle.setTextColor(getResources().getColor(R.color.main_text9));
        view_line_one.setVisibility(View.GONE);

        tv_VideoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv_VideoTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_VideoTitle.setTextColor(getResources().getColor(R.color.black));
        view_line_two.setVisibility(View.VISIBLE);
    }
}
