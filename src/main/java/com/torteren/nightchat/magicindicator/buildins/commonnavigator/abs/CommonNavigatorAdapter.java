/*
 * Supplies the tab count, one title per index and an optional indicator; CommonNavigator treats a
 * null indicator as none and casts the rest to View.
 */
package com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Gives the CommonNavigator its tab titles and its indicator.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
