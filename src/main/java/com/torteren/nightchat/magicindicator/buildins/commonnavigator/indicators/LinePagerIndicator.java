/*
 * Draws a rounded bar near the bottom between the title at position and the next one, using the
 * title views CommonNavigator passes through onPositionDataProvide. onPageScrolled stores the
 * position and the offset and redraws; onDraw interpolates the bar's left and right edges and,
 * when colours are set, its colour. The setters only change fields, so their values show on the
 * next redraw.
 */
package com.torteren.nightchat.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.torteren.nightchat.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A line under the selected title that slides to the next one as the pager scrolls. Its ends move
 * by the start and end interpolators, so it can stretch and shrink on the way.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has lineWidth and is centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<View> titleViews;
    private List<Integer> colors;
    /**
     * Any value other than MODE_EXACTLY behaves as MODE_MATCH_EDGE in left and right.
     */
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private int position;
    /**
     * Fraction of the way from position to position + 1; 0 when the pager is settled.
     */
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults in pixels: 3 dp high and 10 dp wide at the device density.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the titles arrive, or when position is past the last title.
        if (titleViews == null || titleViews.isEmpty() || position >= titleViews.size()) {
            return;
        }
        View current = titleViews.get(position);
        // On the last title next is the same view, so the bar stays put.
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float curLeft = left(current), curRight = right(current);
        float nextLeft = left(next), nextRight = right(next);
        // Each edge moves on its own interpolator: from a title spanning 0 to 100 toward one
        // spanning 100 to 220, offset 0.5 with linear interpolators gives a bar from 50 to 160.
        lineRect.left = curLeft + (nextLeft - curLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = curRight + (nextRight - curRight) * endInterpolator.getInterpolation(positionOffset);
        // yOffset lifts the bar by that many pixels above the bottom edge.
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        if (colors != null && !colors.isEmpty()) {
            // Colours repeat by index: with two colours, page 2 blends colour 0 into colour 1 as
            // the offset goes from 0 to 1.
            int from = colors.get(position % colors.size());
            int to = colors.get((position + 1) % colors.size());
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, from, to));
        }
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    private float left(View title) {
        // In MODE_EXACTLY the bar is centred: a title at 100 with width 80 and lineWidth 30 gives
        // edges 125 and 155.
        return mode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - lineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() + lineWidth) / 2 : title.getRight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Applied only when settled; mid-scroll the scroll calls already move the bar, and a
        // selection then would make it jump.
        if (positionOffset == 0f) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        // Keeps the navigator's own list, so titles that it adds later are seen here too.
        this.titleViews = titleViews;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /**
     * With no colours set, the paint keeps its current colour.
     */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }
}
