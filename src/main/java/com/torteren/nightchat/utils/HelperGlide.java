/*
 * Glide loading helpers that share one base option set, a placeholder and error image, onto which
 * each method adds its crop. The NoError variants skip that set, so the view shows nothing while
 * loading or after a failure.
 */
package com.torteren.nightchat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torteren.nightchat.R;

/**
 * The app's image loading on Glide: pictures, round heads, rounded corners.
 */
public class HelperGlide {

    public static RequestOptions getDefOptions() {
        // A fresh RequestOptions on each call, so the crops that callers add never carry over into
        // other loads.
        return new RequestOptions().placeholder(R.mipmap.image_error).error(R.mipmap.image_error);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(getDefOptions()).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(getDefOptions().centerCrop()).into(imageView);
    }

    /** Pictures that may be absent (frames, medals, backgrounds): nothing is shown for them. */
    public static void loadNoErrorImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(getDefOptions().circleCrop()).into(imageView);
    }

    public static void loadUserPic(Context context, String url, RequestOptions options, ImageView imageView) {
        // circleCrop is added to the caller's options, so the caller picks the placeholder and
        // error image.
        Glide.with(context).load(url).apply(options.circleCrop()).into(imageView);
    }

    /** Rounded corners of radius dp. */
    public static void loadRound(Context context, String url, ImageView imageView, int radius) {
        // CenterCrop runs before FilletTransformation, so the corners are cut from the already
        // cropped bitmap and stay visible at the view's edges.
        Glide.with(context).load(url).apply(getDefOptions().transform(new CenterCrop(), new FilletTransformation(radius))).into(imageView);
    }

    public static void loadNoErrorRound(Context context, String url, ImageView imageView, int radius) {
        // Same transforms as loadRound, without the placeholder and error image.
        Glide.with(context).load(url).transform(new CenterCrop(), new FilletTransformation(radius)).into(imageView);
    }
}
