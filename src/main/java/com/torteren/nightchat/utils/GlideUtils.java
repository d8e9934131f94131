/*
 * Loads a URL into an ImageView with Glide's defaults, with no placeholder or error image.
 */
package com.torteren.nightchat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    /** The hammer badge on a seat; a gif plays as one. */
    public void loadImageHaolizi(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
