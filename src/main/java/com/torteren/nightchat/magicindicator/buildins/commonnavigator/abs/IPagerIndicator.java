/*
 * Implementations are cast to View and laid over the titles; onPositionDataProvide hands over the
 * navigator's live title list before any scroll.
 */
package com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the selected tab; it is told where the titles are and how the pager moves.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPositionDataProvide(List<View> titleViews);
}
