/*
 * Builds a full-screen black pager of pictures entirely in code from the extras GPreviewBuilder
 * puts in its Intent, with a white "n/total" label centred at the top. Each page is a fresh
 * ImageView filled by the loader held in ZoomMediaLoader, so init on that holder must have run
 * before this screen opens. The pager creates and removes pages as it needs them.
 */
package com.torteren.nightchat.lookimage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torteren.nightchat.lookimage.bean.ImageViewInfo;

import java.util.List;

/**
 * Full-screen picture preview: swipe between the pictures, "n/total" at the top.
 */
public class GPreviewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list gives a total of 0 and an empty pager.
        final List<ImageViewInfo> images = (List<ImageViewInfo>) getIntent().getSerializableExtra(GPreviewBuilder.KEY_IMAGES);
        final boolean singleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        boolean showSingle = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_SHOW_TYPE, false);
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        final int total = images == null ? 0 : images.size();
        // Enum constants come back as the same instance after serialization, so == works here;
        // with no type extra the label stays hidden.
        boolean number = getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE) == GPreviewBuilder.IndicatorType.Number;
        // The label shows only for the Number type with more than one picture, or with one picture
        // when showSingle is set; a single picture without it hides the label.
        indicator.setVisibility(number && (total > 1 || showSingle) ? View.VISIBLE : View.GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return total;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView imageView = new ImageView(GPreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ZoomMediaLoader.getInstance().getLoader().displayImage(imageView, images.get(i).getUrl());
                // With singleFling a tap on any picture closes the screen.
                if (singleFling) {
                    imageView.setOnClickListener(v -> finish());
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                // Pages are detached when the pager drops them and rebuilt with a new ImageView
                // when it needs them again.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                indicator.setText((i + 1) + "/" + total);
            }
        });
        pager.setCurrentItem(position, false);
        // Set here so the label is right from the start without relying on the listener; position
        // 2 of 5 pictures shows "3/5".
        indicator.setText((position + 1) + "/" + total);
    }
}
