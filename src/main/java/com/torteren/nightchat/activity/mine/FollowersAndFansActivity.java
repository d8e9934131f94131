/*
 * Shows the 关注 and 粉丝 lists as two pages of a ViewPager, with two text headers that switch pages
 * and show which page is selected. select keeps both headers' style in step with the current page,
 * whether the user swipes or taps a header. The "isFollowerOrFans" extra picks the starting page.
 */
package com.torteren.nightchat.activity.mine;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.TabFragmentPagerAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeFour.MyAttentionFragment;
import com.torteren.nightchat.fragment.main.homeFour.MyFansFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注 / 粉丝: the two lists in a pager; isFollowerOrFans ("Follower" or "Fans") picks the first page.
 */
public class FollowersAndFansActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TextView tv_guanzhu, tv_fensi;
    /**
     * Index 0 is MyAttentionFragment and index 1 is MyFansFragment. This matches tv_guanzhu and
     * tv_fensi, and the indexes used in select.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_followers_and_fans;
    }

    @Override
    protected void initData() {
        initTitle("关注和粉丝", "", true);
        fragments.add(new MyAttentionFragment());
        fragments.add(new MyFansFragment());
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.mViewPager);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        tv_fensi = findViewById(R.id.tv_fensi);
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // The listener is added before the first setCurrentItem, so a start on page 1 is already
        // seen by it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        tv_guanzhu.setOnClickListener(v -> mViewPager.setCurrentItem(0));
        tv_fensi.setOnClickListener(v -> mViewPager.setCurrentItem(1));
        // Only the exact text "Fans" opens page 1. A missing extra or any other value opens page
        // 0.
        int page = "Fans".equals(getIntent().getStringExtra("isFollowerOrFans")) ? 1 : 0;
        mViewPager.setCurrentItem(page);
        // setCurrentItem reports onPageSelected only when the page changes, so for page 0 the
        // listener never fires. The direct call styles the headers in both cases, and page 1 is
        // styled twice with the same result.
        select(page);
    }

    /**
     * The header whose index equals position is drawn black and bold, and the other in main_text9
     * and normal. With position 1, 粉丝 is bold and 关注 is plain.
     */
    private void select(int position) {
        tv_guanzhu.setTextColor(getResources().getColor(position == 0 ? R.color.black : R.color.main_text9));
        tv_guanzhu.setTypeface(Typeface.defaultFromStyle(position == 0 ? Typeface.BOLD : Typeface.NORMAL));
        tv_fensi.setTextColor(getResources().getColor(position == 1 ? R.color.black : R.color.main_text9));
        tv_fensi.setTypeface(Typeface.defaultFromStyle(position == 1 ? Typeface.BOLD : Typeface.NORMAL));
    }
}
