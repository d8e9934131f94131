/*
 * Fetches a picture through Glide on a new background thread, inserts it into the media store
 * gallery, and reports success or failure with a toast from that thread.
 */
package com.torteren.nightchat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

/**
 * Downloads a picture and saves it into the device's gallery.
 */
public class DonwloadSaveImg {

    public static void donwloadImg(Context context, String url) {
        // The application context keeps the thread from holding an activity alive.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            String saved = null;
            try {
                // submit().get() blocks until the bitmap is ready, which is why this runs off the
                // main thread.
                Bitmap bitmap = Glide.with(app).asBitmap().load(url).submit().get();
                saved = MediaStore.Images.Media.insertImage(app.getContentResolver(), bitmap,
                        "nightchat_" + System.currentTimeMillis(), url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // saved stays null both on an exception and when insertImage returns null, so both
            // show the failure toast.
            ToastshowUtils.showToastSafe(saved != null ? "图片已保存到相册" : "图片保存失败");
        }).start();
    }
}
