/*
 * Connects a ViewPager to a MagicIndicator through a page-change listener that forwards scrolling
 * and selection; scroll-state changes are not passed on.
 */
package com.torteren.nightchat.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /** The indicator follows the pager's scrolling and selection from now on. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sends the pager's current page once at bind time, so the indicator matches a pager that
        // is already past page 0 before any swipe.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
