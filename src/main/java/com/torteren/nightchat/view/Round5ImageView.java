/*
 * ImageView clipped to a 5 dp rounded rectangle; its static clipCorners helper installs an outline
 * provider and turns on outline clipping, and Round10ImageView reuses it with 10 dp.
 */
package com.torteren.nightchat.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to corners of 5dp.
 */
public class Round5ImageView extends AppCompatImageView {
    public Round5ImageView(Context context) {
        this(context, null);
    }

    public Round5ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipCorners(this, 5);
    }

    /** Clips the view to corners of radiusDp. */
    static void clipCorners(View view, int radiusDp) {
        // Converted once, at construction, with the view's density: 5 dp at density 3 gives 15 px.
        final float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read on each outline query, so the rounded rectangle follows the view's current
                // size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping to the outline, the provider would only shape shadows, not the drawn
        // image.
        view.setClipToOutline(true);
    }
}
