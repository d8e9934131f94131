/*
 * Shows the account history as five record fragments in a ViewPager, with a one-row grid of tab
 * labels above it. positionType holds the selected index and keeps the two in step. Tapping a
 * label sets it and moves the pager, and swiping the pager sets it through the page listener.
 * Either way the label adapter is refreshed, so that label is drawn bold, black and underlined.
 * listType and fragments are filled in matching order in initData, and initView reads both.
 */
package com.torteren.nightchat.activity.mine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.TabFragmentPagerAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.fragment.main.homeFour.ConversionRecordFragment;
import com.torteren.nightchat.fragment.main.homeFour.GiftsRecordFragment;
import com.torteren.nightchat.fragment.main.homeFour.ReactancerRecordFragment;
import com.torteren.nightchat.fragment.main.homeFour.SendGiftsRecordFragment;
import com.torteren.nightchat.fragment.main.homeFour.WithdrawRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailactivity extends BaseActivity {
    /**
     * Index of the highlighted label, kept equal to the pager's current item; it starts at 0, the
     * first tab.
     */
    private int positionType = 0;
    @BindView(R.id.recy_type_view)
    RecyclerView recy_type_view;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;


    private BaseRVAdapter baseRVAdapter;
    private TabFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Label i names the page held at fragments.get(i), so the two lists must stay the same length
     * and in the same order.
     */
    private List<String> listType = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_detailactivity;
    }

    @Override
    protected void initData() {
        initTitle("账户明细", "", true);
        listType.add("充值");
        listType.add("提现");
        listType.add("兑换");
        listType.add("收礼");
        listType.add("送礼");

        fragments.add(new ReactancerRecordFragment());
        fragments.add(new WithdrawRecordFragment());
        fragments.add(new ConversionRecordFragment());
        fragments.add(new GiftsRecordFragment());
        fragments.add(new SendGiftsRecordFragment());
    }

    @Override
    protected void initView() {
        // The span count equals the label count, so all five labels share one row of equal cells,
        // and each added label adds a column.
        recy_type_view.setLayoutManager(new GridLayoutManager(this, listType.size()));

        baseRVAdapter = new BaseRVAdapter(this, listType) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_type_zd_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                TextView tv_title = holder.getTextView(R.id.tv_title);
                tv_title.setText(listType.get(position));
                View viewLine = holder.getView(R.id.view_line);
                // Only the label at positionType gets the selected style. The others are reset
                // explicitly because holders are reused, and without the else branch a recycled
                // holder could keep the bold, underlined look.
                if (positionType == position) {
                    tv_title.setTextColor(getResources().getColor(R.color.black));
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    viewLine.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setTextColor(getResources().getColor(R.color.main_text9));
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    viewLine.setVisibility(View.INVISIBLE);
                }
                holder.getView(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final index captured from onBind. Example: tapping the
                        // third label sets 2, moves the pager to the ConversionRecordFragment
                        // page, and the full refresh restyles every label.
                        positionType = (position);
                        mViewPager.setCurrentItem(positionType);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recy_type_view.setAdapter(baseRVAdapter);

        // Swipes reach positionType only through this listener; without it, the highlight would
        // stay on the last tapped label.
        mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        //配置适配器
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
//       /下面可以加载多些，备用（缓存）
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setCurrentItem(0);
    }

    public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each case copies the selected page into positionType and redraws the labels. For
            // example, swiping to the fourth page sets 3 and highlights the gifts-received label.
            switch (position) {
                case 0:
                    positionType = 0;
                    baseRVAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                    break;
                case 1:
                    positionType = 1;
                    baseRVAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(1);
                    break;
                case 2:
                    positionType = 2;
                    baseRVAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(2);
                    break;
                case 3:
                    positionType = 3;
                    baseRVAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(3);
                    break;
                case 4:
                    positionType = 4;
                    baseRVAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(4);
                    break;
                case 5:
                    positionType = 5;
                    baseRVAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(5);
                    break;
            }


        }


    }
}
