/*
 * Supplies tab titles and a line indicator to a CommonNavigator from a list of items of any type,
 * turning each item into text with a Transformer (toString by default). Tapping a title jumps the
 * attached ViewPager to that index without scrolling, so attachToViewPager must be called before a
 * tab can be tapped. The indicator is a short rounded white line drawn below the titles.
 */
package com.torteren.nightchat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.torteren.nightchat.R;
import com.torteren.nightchat.magicindicator.buildins.UIUtil;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torteren.nightchat.view.ScaleTransitionPagerTitleView;
import com.torteren.nightchat.view.Transformer;

import java.util.List;

public class HomeNavigatorAdapter<T> extends CommonNavigatorAdapter {
    private final List<T> mTitles;
    private final Transformer<String, T> mTransformer;
    private OnIndicatorTapClickListener mListener = null;
    /**
     * Set only through attachToViewPager and read in each title's click handler.
     */
    private ViewPager mViewPager;

    public HomeNavigatorAdapter(List<T> titles, Transformer<String, T> transformer) {
        mTitles = titles;
        mTransformer = transformer;
    }

    public HomeNavigatorAdapter(List<T> titles) {
        // The default transformer shows each item's toString as its tab title.
        this(titles, Object::toString);
    }

    public void attachToViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        // The item is converted to text when the view is built, so a later change to the list only
        // shows once the navigator asks for the title views again.
        simplePagerTitleView.setText(mTransformer.transform(mTitles.get(index)));
        Resources res = context.getResources();
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        simplePagerTitleView.setNormalColor(res.getColor(R.color.text_30white));
        simplePagerTitleView.setSelectedColor(res.getColor(R.color.white));
        // Passing false switches pages immediately without the smooth-scroll animation.
        simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index, false));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Draws a line exactly 15dp wide and 3dp tall with 2dp rounded corners, 4dp from the
        // bottom. Its start edge accelerates and its end edge decelerates (factor 2), so the two
        // edges move at different rates while paging.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 15));
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setYOffset(UIUtil.dip2px(context, 4));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2f));
        indicator.setColors(context.getResources().getColor(R.color.white));
        return indicator;
    }

    public void setOnIndicatorTapClickListener(OnIndicatorTapClickListener listener) {
        mListener = listener;
    }

    public interface OnIndicatorTapClickListener {
        void onTabClick(int index);
    }

}
