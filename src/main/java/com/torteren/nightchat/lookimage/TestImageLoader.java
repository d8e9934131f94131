/*
 * Fills an ImageView from a URL or file path with Glide, tied to that view's lifecycle.
 */
package com.torteren.nightchat.lookimage;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The picture preview's image loader: Glide. */
public class TestImageLoader {

    public void displayImage(ImageView imageView, String path) {
        Glide.with(imageView).load(path).into(imageView);
    }
}
