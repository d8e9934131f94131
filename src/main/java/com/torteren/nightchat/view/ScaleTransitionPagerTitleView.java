/*
 * A tab title for a pager navigator that grows and takes on the selected colour as its page swipes
 * in, and does the reverse as it leaves. While the user is swiping, onEnter and onLeave receive a
 * 0-to-1 fraction and blend the colour and scale between the two ends. When a page settles,
 * onSelected and onDeselected set the final colour only. Set both colours before the first
 * callback, because an unset colour is 0, which is fully transparent.
 */
package com.torteren.nightchat.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.torteren.nightchat.magicindicator.buildins.UIUtil;
import com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title that grows and takes the selected colour as its page comes in, and shrinks back to
 * the normal colour as it leaves.
 */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    /**
     * This is the scale of a title whose page is fully away. onSelected and onDeselected never
     * touch the scale, so it stays wherever the last onEnter or onLeave left it.
     */
    private static final float MIN_SCALE = 0.75f;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private int mNormalColor;
    private int mSelectedColor;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The 10dp of side padding is converted to pixels for this display and keeps neighbouring
        // titles apart.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(leavePercent, mSelectedColor, mNormalColor));
        // The scale falls linearly from 1 at leavePercent 0 to MIN_SCALE at 1. For example, 0.4
        // gives 1 - 0.25 * 0.4 = 0.9.
        float scale = 1.0f + (MIN_SCALE - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) argbEvaluator.evaluate(enterPercent, mNormalColor, mSelectedColor));
        // This mirrors onLeave. For example, enterPercent 0.4 gives 0.75 + 0.25 * 0.4 = 0.85.
        float scale = MIN_SCALE + (1.0f - MIN_SCALE) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
