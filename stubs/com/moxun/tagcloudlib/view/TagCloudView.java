// Stand-in for TagCloud's TagCloudView (com.moxun.tagcloudlib.view): lays its adapter's tags out
// evenly on a ball (nearer ones larger and more opaque) and gives each a theme colour from light
// (least popular) to dark (most). Plain: the ball does not turn.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagCloudView extends ViewGroup {
    private static final int LIGHT = 0xFFBDBDBD, DARK = 0xFF212121;

    public TagCloudView(Context context) {
        super(context);
    }

    /**
     * The attributes are not read here: the colours are fixed at LIGHT and DARK and there is no
     * radius or scroll setting, where TagCloudView takes these from its XML attributes.
     */
    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagsAdapter adapter) {
        removeAllViews();
        int n = adapter.getCount(), min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            min = Math.min(min, adapter.getPopularity(i));
            max = Math.max(max, adapter.getPopularity(i));
        }
        for (int i = 0; i < n; i++) {
            View tag = adapter.getView(getContext(), i, this);
            addView(tag);
            float f = max == min ? 0.5f : (adapter.getPopularity(i) - min) / (float) (max - min);
            adapter.onThemeColorChanged(tag, blend(f));
        }
    }

    private static int blend(float f) {
        int color = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int a = (LIGHT >> shift) & 0xFF, b = (DARK >> shift) & 0xFF;
            color |= Math.round(a + (b - a) * f) << shift;
        }
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount(), cx = (r - l) / 2, cy = (b - t) / 2, largest = 0;
        for (int i = 0; i < n; i++) largest = Math.max(largest, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
        float radius = Math.max(0, Math.min(cx, cy) - largest / 2f);
        for (int i = 0; i < n; i++) {
            View tag = getChildAt(i);
            double y = 1 - 2 * (i + 0.5) / n, ring = Math.sqrt(1 - y * y), phi = i * Math.PI * (3 - Math.sqrt(5));
            float depth = (float) ((Math.sin(phi) * ring + 1) / 2);
            tag.setScaleX(0.6f + 0.4f * depth);
            tag.setScaleY(0.6f + 0.4f * depth);
            tag.setAlpha(0.4f + 0.6f * depth);
            int x = cx + (int) (Math.cos(phi) * ring * radius) - tag.getMeasuredWidth() / 2;
            int top = cy + (int) (y * radius) - tag.getMeasuredHeight() / 2;
            tag.layout(x, top, x + tag.getMeasuredWidth(), top + tag.getMeasuredHeight());
        }
    }
}
