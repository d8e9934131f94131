/*
 * Collects the preview's options as extras on one Intent and starts GPreviewActivity with it; the
 * key constants are package-private so that activity reads the same names. Options left unset fall
 * back to the activity's defaults: the first picture, no tap-to-close and no label.
 */
package com.torteren.nightchat.lookimage;

import android.app.Activity;
import android.content.Intent;

import com.torteren.nightchat.lookimage.bean.ImageViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture preview (GPreviewActivity) on the given pictures, at the given one.
 */
public class GPreviewBuilder {
    static final String KEY_IMAGES = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_SINGLE_SHOW_TYPE = "isSingleShowType";
    static final String KEY_TYPE = "type";
    private final Activity mContext;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        mContext = activity;
    }

    /**
     * Each call gives a fresh builder with an empty Intent.
     */
    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<ImageViewInfo> imgUrls) {
        // Copied into an ArrayList because the extra must be Serializable and List itself is not.
        intent.putExtra(KEY_IMAGES, new ArrayList<>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    /** true: a tap on the picture closes the preview. */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    /** true: the indicator shows even for a single picture. */
    public GPreviewBuilder setSingleShowType(boolean isSingleShowType) {
        intent.putExtra(KEY_SINGLE_SHOW_TYPE, isSingleShowType);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    /**
     * The target class is set only here, so the setters can be called in any order before start.
     */
    public void start() {
        intent.setClass(mContext, GPreviewActivity.class);
        mContext.startActivity(intent);
    }

    /** Number: "2/5" above the pictures. */
    public enum IndicatorType {
        Number
    }
}
