/*
 * Keeps tagged descendants of a ScrollView pinned to its top edge by translating them down exactly
 * as far as the content has scrolled past them. After every layout, the first child's tree is
 * searched afresh for views tagged "sticky". Both layout and every scroll change then reposition
 * those views.
 */
package com.torteren.nightchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView whose children tagged "sticky" stop at its top instead of scrolling away.
 */
public class StickyScrollView extends ScrollView {
    private static final String STICKY_TAG = "sticky";
    private final List<View> stickyViews = new ArrayList<>();

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The list is rebuilt on every layout so that added or removed views are picked up. A
        // matching view's own children are not searched, so a sticky view nested inside another
        // sticky view is ignored.
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        stick();
    }

    private void findStickyViews(View view) {
        if (STICKY_TAG.equals(view.getTag())) {
            stickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        stick();
    }

    private void stick() {
        for (View view : stickyViews) {
            int top = 0;
            // Summing getTop up to this view gives the view's offset inside the scrolled content.
            // Translation does not change getTop, so the sum stays the laid-out position even
            // while the view is pinned.
            for (View v = view; v != this && v != null; v = (View) v.getParent()) {
                top += v.getTop();
            }
            // The shift is zero until the scroll passes the view, and after that it equals the
            // overshoot. For example, top 300 and scrollY 450 give 150, which holds the view at
            // the visible top.
            float shift = Math.max(0, getScrollY() - top);
            view.setTranslationY(shift);
            // A pinned view is raised above the siblings it now covers, and drops back to 0 when
            // it returns to its own place.
            view.setTranslationZ(shift > 0 ? 1 : 0);
        }
    }
}
