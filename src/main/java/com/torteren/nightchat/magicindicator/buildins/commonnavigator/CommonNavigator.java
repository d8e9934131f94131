/*
 * Lays out tab titles in a LinearLayout inside a horizontal scroll view, with the indicator added
 * over them in the same FrameLayout so it can draw under any title. setAdapter builds the titles
 * and the indicator; after that the pager's calls arrive through onPageScrolled and
 * onPageSelected, which drive each title's enter and leave state and the indicator. setAdjustMode
 * must be called before setAdapter, because the title widths are fixed while the titles are added.
 */
package com.torteren.nightchat.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an indicator drawn over it; in adjust mode the titles share the width,
 * otherwise they keep their own width and the row scrolls to keep the selected one in view.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    /**
     * The titles in order; this same list is handed to the indicator, which reads their positions
     * from it.
     */
    private final List<View> titleViews = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    /**
     * Index of the selected title, kept across setAdapter calls.
     */
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Lets the content stretch to the full width, which adjust mode needs for its equal
        // shares.
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Rebuilds everything: the old titles and the old indicator are removed before the adapter's
     * are added, so it can be called again when the tabs change.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        titleViews.clear();
        if (indicator != null) {
            content.removeView((View) indicator);
        }
        if (adjustMode) {
            titleContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Titles and the indicator are cast to View, so the adapter's items must be Views.
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
            titleViews.add(title);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            indicator.onPositionDataProvide(titleViews);
        }
        // Keeps the old selection while it still exists: with tab 4 selected, a new adapter of 3
        // tabs selects tab 2, and with 0 tabs it becomes 0.
        selected = Math.min(selected, Math.max(count - 1, 0));
        onPageSelected(selected);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null || titleViews.isEmpty()) {
            return;
        }
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            // During a swipe from position to position + 1 the current title leaves and the next
            // enters by the same offset; every other title is fully left.
            if (i == position) {
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1f, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Only the scrolling row moves: at offset 0.5 between a title centred at 50 and one
        // centred at 160 the centre is 105, and a 200-wide navigator scrolls to 5.
        // HorizontalScrollView clamps values outside its range.
        if (!adjustMode && position < count) {
            View current = titleViews.get(position);
            // On the last title there is no next one, so the same view is used twice and the
            // centre stays put.
            View next = titleViews.get(Math.min(position + 1, count - 1));
            float center = current.getLeft() + current.getWidth() / 2f
                    + ((next.getLeft() + next.getWidth() / 2f) - (current.getLeft() + current.getWidth() / 2f)) * positionOffset;
            scrollView.scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    /**
     * Puts every title into its settled state: the selected one fully entered, the rest fully
     * left.
     */
    public void onPageSelected(int position) {
        selected = position;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (i == position) {
                title.onEnter(i, count, 1f, true);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, true);
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }
}
