/*
 * Shows four pages in a ViewPager under a MagicIndicator tab bar, and opens ReleaseDynamicActivity
 * from the title bar's right action. initView builds the page fragments and the tab labels as two
 * parallel lists and gives the fragments to TabFragmentPagerAdapter and the labels to
 * HomeNavigatorAdapter. It then joins indicator and pager through ViewPagerHelper. The two
 * @BindView fields are filled by DynamicMainActivity_ViewBinding and must be set before initView
 * runs, or it fails on null.
 */
package com.torteren.nightchat.activity.homeTwo;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.HomeNavigatorAdapter;
import com.torteren.nightchat.adapter.TabFragmentPagerAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeThree.NearbyFragment;
import com.torteren.nightchat.fragment.main.homeTwo.DynamicAttentionFragment;
import com.torteren.nightchat.fragment.main.homeTwo.DynamicHotFragment;
import com.torteren.nightchat.fragment.main.homeTwo.DynamicNewFragment;
import com.torteren.nightchat.magicindicator.MagicIndicator;
import com.torteren.nightchat.magicindicator.ViewPagerHelper;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.Arrays;
import java.util.List;

/**
 * The post feeds (最新, 热门, 关注) and the people nearby (附近) as pages under one tab bar; 发布 in
 * the title bar opens the publish screen.
 */
public class DynamicMainActivity extends BaseActivity {

    @BindView(R.id.magic_tab)
    MagicIndicator magic_tab;
    @BindView(R.id.viewpager_home_tab)
    ViewPager viewpager_home_tab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_main;
    }

    @Override
    protected void initData() {
        initTitle("动态", "发布", true);
    }

    @Override
    protected void initView() {
        // Page order must match the label order below, index for index. For example, page 0 is
        // DynamicNewFragment under 最新, and page 3 is NearbyFragment under 附近.
        List<Fragment> fragments = Arrays.asList(new DynamicNewFragment(), new DynamicHotFragment(), new DynamicAttentionFragment(), new NearbyFragment());
        viewpager_home_tab.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        HomeNavigatorAdapter<String> commonNavigatorAdapter = new HomeNavigatorAdapter<>(Arrays.asList("最新", "热门", "关注", "附近"));
        commonNavigatorAdapter.attachToViewPager(viewpager_home_tab);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // The navigator gets its adapter before it is handed to the indicator, so the indicator
        // starts with all four labels.
        magic_tab.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_tab, viewpager_home_tab);
    }

    @Override
    protected void onClickTitleRight(View view) {
        // Starts the publish screen with no extras and without waiting for a result, so this
        // screen does not refresh when the user comes back.
        startActivity(new Intent(this, ReleaseDynamicActivity.class));
    }
}
