// Stand-in for PhotoViewer (com.wanglu.photoviewerlibrary.PhotoViewer): a full-screen pager over the
// given image URLs, opened on the chosen one, each loaded through the caller's ShowImageViewInterface;
// a tap closes it, a long press goes to the OnLongClickListener. Plain: no zoom, and no opening
// animation from the thumbnails' container.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class PhotoViewer {
    public static final PhotoViewer INSTANCE = new PhotoViewer();
    private ArrayList<String> data = new ArrayList<>();
    private int currentPage;
    private String indicatorType;
    private OnLongClickListener longClickListener;
    private ShowImageViewInterface showImage;

    public interface ShowImageViewInterface {
        void show(ImageView imageView, String url);
    }

    private PhotoViewer() {
    }

    public PhotoViewer setData(ArrayList<String> data) {
        this.data = data;
        return this;
    }

    public PhotoViewer setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public PhotoViewer setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
        return this;
    }

    public PhotoViewer setImgContainer(ViewGroup container) {
        return this;
    }

    public PhotoViewer setOnLongClickListener(OnLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImage) {
        this.showImage = showImage;
        return this;
    }

    public void start(AppCompatActivity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ArrayList<String> urls = data;
        OnLongClickListener longClick = longClickListener;
        ShowImageViewInterface show = showImage;
        ViewPager pager = new ViewPager(activity);
        TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                image.setOnLongClickListener(v -> {
                    if (longClick != null) longClick.onLongClick(v);
                    return longClick != null;
                });
                container.addView(image, -1, -1);
                if (show != null) show.show(image, urls.get(position));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(currentPage, false);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
        // Only the text type shows an indicator here; INDICATOR_TYPE_DOT hides it, where the
        // library draws dots for it.
        indicator.setVisibility("INDICATOR_TYPE_TEXT".equals(indicatorType) ? View.VISIBLE : View.GONE);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager, -1, -1);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        indicator.setPadding(pad, pad, pad, pad);
        dialog.setContentView(root);
        dialog.show();
    }
}
