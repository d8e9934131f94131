/*
 * RelativeLayout that adds three full-size circle views beneath its other children and animates
 * each with infinitely repeating scale and alpha animators in one AnimatorSet. The ripples start
 * invisible; startRippleAnimation shows them and starts the set, stopRippleAnimation ends it and
 * hides them again, and the running flag makes repeated start or stop calls do nothing.
 */
package com.torteren.nightchat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that swell out of the centre and fade, behind the layout's children (a speaking seat).
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000;
    private static final float MAX_SCALE = 1.4f;
    private final List<View> rippleViews = new ArrayList<>();
    private final AnimatorSet animatorSet = new AnimatorSet();
    private boolean running;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Semi-transparent white, alpha 160 of 255, shared by all three ripples.
        paint.setColor(Color.argb(160, 255, 255, 255));
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ripple = new View(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    // The radius comes from the shorter side, so the circle fits the view before
                    // scaling; at MAX_SCALE it is 1.4 times that.
                    float r = Math.min(getWidth(), getHeight()) / 2f;
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
                }
            };
            ripple.setVisibility(INVISIBLE);
            // Indexes 0 to 2 put the ripples first in drawing order, under any children added
            // later from XML.
            addView(ripple, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rippleViews.add(ripple);
            // Staggered starts: with 3000 ms and three ripples the delays are 0, 1000 and 2000 ms,
            // so a new ring begins every second.
            long delay = i * DURATION / RIPPLE_COUNT;
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, MAX_SCALE), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, MAX_SCALE), delay));
            // Alpha runs from 1 to 0 over the same 3000 ms, so each ring has faded fully when it
            // reaches MAX_SCALE.
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator repeat(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps back to scale 1 and full alpha on each cycle instead of shrinking back.
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The start delay applies only before the first cycle, so the stagger holds across
        // repeats.
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        if (!running) {
            for (View ripple : rippleViews) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stopRippleAnimation() {
        if (running) {
            // end() stops the infinite animators; hiding follows so no frozen ring stays on
            // screen.
            animatorSet.end();
            for (View ripple : rippleViews) {
                ripple.setVisibility(INVISIBLE);
            }
            running = false;
        }
    }
}
