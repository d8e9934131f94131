/*
 * ImageView whose outline is a 10 dp rounded rectangle, set up by the shared helper in
 * Round5ImageView when it is constructed.
 */
package com.torteren.nightchat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to corners of 10dp.
 */
public class Round10ImageView extends AppCompatImageView {
    public Round10ImageView(Context context) {
        this(context, null);
    }

    public Round10ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Round5ImageView.clipCorners(this, 10);
    }
}
