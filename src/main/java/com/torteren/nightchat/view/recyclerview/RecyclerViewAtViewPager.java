/*
 * Lets this list keep drag gestures that a parent, such as a pager, would otherwise intercept. On
 * touch down it asks the parent not to intercept. On each move it compares total travel from the
 * down point on each axis. It keeps that request only while the list can still scroll along the
 * axis with more travel. Up or cancel releases the request.
 */
package com.torteren.nightchat.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtViewPager extends RecyclerView {
    /**
     * Down-point coordinates in view-local pixels, truncated to int. Every move in the gesture
     * measures from these, not from the previous move.
     */
    private int startX;
    private int startY;

    public RecyclerViewAtViewPager(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // Claiming at down stops the parent from taking the first move before this list
                // has seen it.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // Keep the gesture only while this list can still scroll in the dominant direction
                if (disX > disY) {

                        // Example: down at (100,100), move to (60,110). disX 40 beats disY 10, so
                        // the check is canScrollHorizontally(40). If the list is already at its
                        // right edge this returns false, and the parent may take the drag. Ties,
                        // including no movement, fall to the vertical branch.
                        getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                }else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing at the end lets the parent intercept normally on the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // RecyclerView always receives the event, whatever was decided above.
        return super.dispatchTouchEvent(ev);
    }
}
