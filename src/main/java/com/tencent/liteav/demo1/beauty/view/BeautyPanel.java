/*
 * Camera beauty panel built from a fixed list of two tabs. Tapping a tab rebuilds the item row and
 * selects its first item without applying it. Tapping an item highlights it and restores the
 * slider to the item's stored level; a style item is applied straight away. Moving the slider
 * stores the level in the current item and applies it. Every listener callback that returns a
 * boolean can take over the event by returning true, which skips the panel's own action.
 */
package com.tencent.liteav.demo1.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.demo1.beauty.model.ItemInfo;
import com.tencent.liteav.demo1.beauty.model.TabInfo;
import com.torteren.nightchat.R;

import java.util.Arrays;
import java.util.List;

/**
 * The camera beauty panel: a "美颜" tab whose items take a level from the slider, and a "风格" tab choosing the
 * beauty style. The listener may take over a change by returning true; otherwise it goes to the beauty manager.
 */
public class BeautyPanel extends LinearLayout {
    /**
     * Items in the first tab start at level 0 and follow the slider. The second tab's items hold
     * style indexes 0, 1 and 2 for setBeautyStyle, and clear relies on it being at index 1.
     */
    private final List<TabInfo> mTabs = Arrays.asList(
            new TabInfo("美颜", Arrays.asList(new ItemInfo("磨皮", ItemInfo.TYPE_SMOOTH, 0),
                    new ItemInfo("美白", ItemInfo.TYPE_WHITENESS, 0), new ItemInfo("红润", ItemInfo.TYPE_RUDDY, 0))),
            new TabInfo("风格", Arrays.asList(new ItemInfo("光滑", ItemInfo.TYPE_STYLE, 0),
                    new ItemInfo("自然", ItemInfo.TYPE_STYLE, 1), new ItemInfo("天天P图", ItemInfo.TYPE_STYLE, 2))));
    private final LinearLayout mTabLayout, mItemLayout;
    private final SeekBar mSeekBar;
    private TXBeautyManager mBeautyManager;
    private OnBeautyListener mListener;
    /**
     * Which tab and which of its items the slider currently acts on.
     */
    private int mTabIndex, mItemIndex;

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.liteav_beauty_panel, this);
        mTabLayout = findViewById(R.id.liteav_ll_beauty_tabs);
        mItemLayout = findViewById(R.id.liteav_ll_beauty_items);
        mSeekBar = findViewById(R.id.liteav_sb_beauty_level);
        findViewById(R.id.liteav_tv_beauty_close).setOnClickListener(v -> {
            // The panel hides itself unless the listener handles the close by returning true.
            if (mListener == null || !mListener.onClose()) setVisibility(GONE);
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores the setProgress call in selectItem, so switching items never re-applies
                // a level.
                if (!fromUser) return;
                TabInfo tab = mTabs.get(mTabIndex);
                ItemInfo item = tab.items.get(mItemIndex);
                if (item.type == ItemInfo.TYPE_STYLE) return;
                // The level is stored before the listener is asked, so it is kept even when the
                // listener takes over applying it.
                item.level = progress;
                if (mListener == null || !mListener.onLevelChanged(tab, mTabIndex, item, mItemIndex, progress)) apply(item);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            // The loop index is copied into a final local for the click lambda.
            mTabLayout.addView(label(mTabs.get(i).name, v -> selectTab(index)));
        }
        selectTab(0);
    }

    private TextView label(String text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(click);
        return view;
    }

    /**
     * For example, tapping "风格" lists its three styles and highlights "光滑", but leaves the current
     * style unchanged until a style is tapped.
     */
    private void selectTab(int index) {
        mTabIndex = index;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            ((TextView) mTabLayout.getChildAt(i)).setTextColor(i == index ? 0xFFFF4081 : 0xFFFFFFFF);
        }
        TabInfo tab = mTabs.get(index);
        mItemLayout.removeAllViews();
        for (int i = 0; i < tab.items.size(); i++) {
            final int itemIndex = i;
            mItemLayout.addView(label(tab.items.get(i).name, v -> selectItem(itemIndex)));
        }
        selectItem(0, false);
        if (mListener != null) mListener.onTabChange(tab, index);
    }

    private void selectItem(int index) {
        TabInfo tab = mTabs.get(mTabIndex);
        // A listener returning true consumes the click, and the highlight and slider stay on the
        // previous item.
        if (mListener != null && mListener.onClick(tab, mTabIndex, tab.items.get(index), index)) return;
        selectItem(index, true);
    }

    /**
     * apply is false when a tab is entered and true on a tap; only style items are applied here,
     * because filter items change only through the slider.
     */
    private void selectItem(int index, boolean apply) {
        mItemIndex = index;
        ItemInfo item = mTabs.get(mTabIndex).items.get(index);
        for (int i = 0; i < mItemLayout.getChildCount(); i++) {
            ((TextView) mItemLayout.getChildAt(i)).setTextColor(i == index ? 0xFFFF4081 : 0xFFFFFFFF);
        }
        mSeekBar.setVisibility(item.type == ItemInfo.TYPE_STYLE ? GONE : VISIBLE);
        // Shows the item's stored level; for example, returning to "磨皮" after setting it to 5
        // shows 5.
        mSeekBar.setProgress(item.level);
        if (apply && item.type == ItemInfo.TYPE_STYLE) apply(item);
    }

    /**
     * Does nothing without a manager. Any type other than the three filters goes to
     * setBeautyStyle, with level used as the style.
     */
    private void apply(ItemInfo item) {
        if (mBeautyManager == null) return;
        switch (item.type) {
            case ItemInfo.TYPE_SMOOTH:
                mBeautyManager.setBeautyLevel(item.level);
                break;
            case ItemInfo.TYPE_WHITENESS:
                mBeautyManager.setWhitenessLevel(item.level);
                break;
            case ItemInfo.TYPE_RUDDY:
                mBeautyManager.setRuddyLevel(item.level);
                break;
            default:
                mBeautyManager.setBeautyStyle(item.level);
        }
    }

    public void setBeautyManager(TXBeautyManager beautyManager) {
        mBeautyManager = beautyManager;
    }

    public void setOnBeautyListener(OnBeautyListener listener) {
        mListener = listener;
    }

    /** Every level back to 0 and the first style. */
    public void clear() {
        for (TabInfo tab : mTabs) {
            for (ItemInfo item : tab.items) {
                if (item.type != ItemInfo.TYPE_STYLE) {
                    item.level = 0;
                    apply(item);
                }
            }
        }
        // Restores style 0 ("光滑"), the first item of the style tab.
        apply(mTabs.get(1).items.get(0));
        // Reselecting the first tab refreshes the highlights and slider to the reset levels and
        // also fires onTabChange.
        selectTab(0);
    }

    public interface OnBeautyListener {
        boolean onClose();

        void onTabChange(TabInfo tab, int tabIndex);

        boolean onClick(TabInfo tab, int tabIndex, ItemInfo item, int itemIndex);

        boolean onLevelChanged(TabInfo tab, int tabIndex, ItemInfo item, int itemIndex, int progress);
    }
}
