/*
 * Screen for the user's dress-up items: a two-page ViewPager holding a picture-frame page and a
 * mount page, above the user's avatar. Two tab headers and the pager are kept in step. Tapping a
 * header or swiping both go through touxiangkuang or zuoji, which move the pager and restyle the
 * headers. PictureFrameFragment reports a chosen frame URL back through HeadFramListener, and that
 * frame is drawn over the avatar.
 */
package com.torteren.nightchat.activity.mine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.TabFragmentPagerAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeFour.MyMountShopFragment;
import com.torteren.nightchat.fragment.main.homeFour.PictureFrameFragment;
import com.torteren.nightchat.utils.HelperGlide;

import java.util.ArrayList;
import java.util.List;

/*
* 我的装扮
* */
public class MyDressUpActivity extends BaseActivity implements PictureFrameFragment.HeadFramListener {
    @BindView(R.id.tv_leftBtn)
    TextView tv_leftBtn;
    @BindView(R.id.tv_rightBtn)
    TextView tv_rightBtn;
    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.view_line2)
    View view_line2;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;
    @BindView(R.id.iv_headFram)
    ImageView iv_headFram;
    /**
     * Page order in this list sets the pager positions: 0 is the picture-frame page and 1 is the
     * mount page, matching the indices used in touxiangkuang, zuoji and onPageSelected.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dress_up;
    }

    @Override
    protected void initData() {
        columnTitle();
        fragments.add(new PictureFrameFragment());
        fragments.add(new MyMountShopFragment());
    }

    @Override
    protected void initView() {
        // The avatar URL is prefixed with an empty string so that a null value from getPic becomes
        // the text "null" rather than a null reference.
        HelperGlide.loadHead(MyDressUpActivity.this, "" + userDataBean.getPic(), image_heard);
        // The listener is attached before the adapter and initial item are set, so swipes restyle
        // the headers as well as taps.
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two pages here, so neither fragment is destroyed when the
        // user switches pages.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.rl_back_white)
    public void rl_back_white() {
        finish();
    }

    @OnClick(R.id.ll_touxiangkuang)
    public void ll_touxiangkuang() {
        touxiangkuang();
    }

    @OnClick(R.id.ll_zuoji)
    public void ll_zuoji() {
        zuoji();
    }

    /**
     * Called by PictureFrameFragment through HeadFramListener. It draws the chosen frame URL
     * over the avatar.
     */
    @Override
    public void sendHeadFramValue(String urlValue) {
        HelperGlide.loadNoErrorImage(MyDressUpActivity.this, urlValue, iv_headFram);
    }

    /**
     * Selects page 0 and restyles the headers: the left one turns black and bold with its
     * underline shown, and the right one turns grey and normal with its underline hidden. A swipe
     * reaches this again through onPageSelected, but setCurrentItem on the page already shown
     * fires no new selection, so the two do not recurse.
     */
    private void touxiangkuang() {
        mViewPager.setCurrentItem(0);
        tv_rightBtn.setTextColor(getResources().getColor(R.color.main_text9));
        tv_rightBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view_line2.setVisibility(View.INVISIBLE);

        tv_leftBtn.setTextColor(getResources().getColor(R.color.black));
        tv_leftBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view_line1.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of touxiangkuang for page 1: the right header gets the black bold style and its
     * underline, and the left one is greyed with its underline hidden.
     */
    private void zuoji() {
        mViewPager.setCurrentItem(1);
        tv_rightBtn.setTextColor(getResources().getColor(R.color.black));
        tv_rightBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view_line2.setVisibility(View.VISIBLE);

        tv_leftBtn.setTextColor(getResources().getColor(R.color.main_text9));
        tv_leftBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view_line1.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps pager selections back onto the header styling, so a swipe updates the tabs the same way
     * a tap does.
     */
    public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 exist; any other position leaves the headers as they are.
            switch (position) {
                case 0:
                    touxiangkuang();
                    break;
                case 1:
                    zuoji();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
