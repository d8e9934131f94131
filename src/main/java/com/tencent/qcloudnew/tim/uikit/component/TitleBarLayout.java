/*
 * Horizontal title bar that inflates its layout and then exposes setters for the middle title, the
 * right icon and the two click targets. All three views are looked up once in the constructor, so
 * the layout must contain those ids.
 */
package com.tencent.qcloudnew.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.nightchat.R;

/**
 * 标题栏：左侧返回、中间标题、右侧图标
 */
public class TitleBarLayout extends LinearLayout {
    private final TextView mLeft;
    private final TextView mTitle;
    private final ImageView mRightIcon;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_title_bar, this);
        mLeft = findViewById(R.id.tuikit_title_left);
        mTitle = findViewById(R.id.tuikit_title_middle);
        mRightIcon = findViewById(R.id.tuikit_title_right);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 0 隐藏右侧图标
     */
    public void setRightIcon(int resId) {
        // Visibility is updated on every call, so a nonzero id shows the icon again after an
        // earlier 0.
        mRightIcon.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        mRightIcon.setImageResource(resId);
    }

    /**
     * Only the left text view gets the listener, not the whole bar.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
