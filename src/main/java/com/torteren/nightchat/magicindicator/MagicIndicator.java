/*
 * Hosts at most one CommonNavigator, which fills its whole area, and forwards the pager's scroll
 * and selection calls to it. Calls that arrive before a navigator is set are dropped.
 */
package com.torteren.nightchat.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torteren.nightchat.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The tab strip's place in a layout; it shows its navigator and hands it the pager's moves.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Removes any previous navigator first, so only the new one is shown and receives the
        // pager's calls.
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }
}
