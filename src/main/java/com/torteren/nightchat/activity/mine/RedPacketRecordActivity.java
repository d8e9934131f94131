/*
 * Shows a two-page red-packet record screen: page 0 holds ReceiveRedPackFragment and page 1 holds
 * SendRedPackFragment, with two tab labels above the pager. Tapping a label and swiping the pager
 * both end in left_btn or right_btn. Those methods restyle both labels and set the pager's page,
 * so the tab look and the shown page stay in step.
 */
package com.torteren.nightchat.activity.mine;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.TabFragmentPagerAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeFour.ReceiveRedPackFragment;
import com.torteren.nightchat.fragment.main.homeFour.SendRedPackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包记录
 */
public class RedPacketRecordActivity extends BaseActivity {

	@BindView(R.id.tv_redPackSD)
	TextView tv_redPackSD;// 我收到的/收
	@BindView(R.id.tv_redPackSend)
	TextView tv_redPackSend;// 我发出的/发
	@BindView(R.id.mViewPager)
	ViewPager mViewPager;

	private TabFragmentPagerAdapter adapter;
	/**
	 * Pages take their index from the order they are added in initData; left_btn and right_btn
	 * hard-code indices 0 and 1 to match that order.
	 */
	private List<Fragment> fragments = new ArrayList<>();

	@Override
	protected void initData() {
		columnTitle();
		mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
		ReceiveRedPackFragment vrcFrag = new ReceiveRedPackFragment();
		SendRedPackFragment clrFrag = new SendRedPackFragment();

		fragments.add(vrcFrag);
		fragments.add(clrFrag);

		adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		// A limit of 2 covers every other page of this two-page pager, so neither fragment is torn
		// down while the user switches tabs.
		mViewPager.setOffscreenPageLimit(2);
	}

	@Override
	protected void initView() {

	}


	@OnClick(R.id.rl_close)
	public void rl_close() {
		finish();
	}

	@OnClick(R.id.tv_redPackSD)
	public void tv_redPackSD() {
		left_btn();
	}

	@OnClick(R.id.tv_redPackSend)
	public void tv_redPackSend() {
		right_btn();
	}


	private void left_btn() {
		// The active label gets the white rounded background with red text, and the inactive one
		// gets no background and white text; right_btn applies the mirror image.
		tv_redPackSD.setBackground(getDrawable(R.drawable.white_13dp_bg));
		tv_redPackSD.setTextColor(getResources().getColor(R.color.red_new));

		tv_redPackSend.setBackground(null);
		tv_redPackSend.setTextColor(getResources().getColor(R.color.white));
		mViewPager.setCurrentItem(0);
	}

	private void right_btn() {
		tv_redPackSD.setBackground(null);
		tv_redPackSD.setTextColor(getResources().getColor(R.color.white));

		tv_redPackSend.setBackground(getDrawable(R.drawable.white_13dp_bg));
		tv_redPackSend.setTextColor(getResources().getColor(R.color.red_new));

		mViewPager.setCurrentItem(1);
	}
	public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Swipes go through the same styling methods as taps; their setCurrentItem call
			// targets the page that is already selected, so here they only restyle.
			switch (position) {
				case 0:
					left_btn();
					break;
				case 1:
					right_btn();
					break;
				default:
					break;
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_red_packet_record;
	}
}
