/*
 * Adds no behaviour of its own: both constructors pass straight to HeadPhotoView, so the picture
 * and the pulse work exactly as they do there.
 */
package com.torteren.nightchat.activity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The avatar of seats 1 to 8 in voice_room_item_head; it behaves as the host's.
 */
public class HeadPhotoSevenView extends HeadPhotoView {
    public HeadPhotoSevenView(Context context) {
        super(context);
    }

    public HeadPhotoSevenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
