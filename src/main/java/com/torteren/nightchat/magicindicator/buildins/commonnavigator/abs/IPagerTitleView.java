/*
 * Implementations must be Views. Percentages run from 0 to 1, and CommonNavigator always passes
 * leftToRight as true.
 */
package com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title; it follows the pager as its page is entered, left, selected and deselected.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
