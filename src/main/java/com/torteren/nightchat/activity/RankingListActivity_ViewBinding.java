/*
 * Binds RankingListActivity to its layout. The six views it needs are looked up under a root and
 * stored in the activity's fields, and rl_close, ll_left_btn and ll_right_btn get debounced
 * listeners that call the activity methods of the same names. None of those three clickable views
 * is stored on the activity, so the private fields here are the only references unbind has for
 * removing their listeners. unbind works once, and any later call throws.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class RankingListActivity_ViewBinding implements Unbinder {
    private RankingListActivity target;

    private View view2131297481;
    private View view2131297116;
    private View view2131297144;

    public RankingListActivity_ViewBinding(RankingListActivity target) {
        // The decor view is the root, so the content view must already be set; a missing required
        // id throws rather than leaving a field null.
        this(target, target.getWindow().getDecorView());
    }

    public RankingListActivity_ViewBinding(final RankingListActivity target, View source) {
        this.target = target;

        View view;
        target.rl_rankingTop = Utils.findRequiredViewAsType(source, R.id.rl_rankingTop, "field 'rl_rankingTop'", RelativeLayout.class);
        target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
        target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
        // The two underline views are plain Views, so no cast or type check is applied to them.
        target.view_line_one = Utils.findRequiredView(source, R.id.view_line_one, "field 'view_line_one'");
        target.view_line_two = Utils.findRequiredView(source, R.id.view_line_two, "field 'view_line_two'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        // Found only for its click; the description names the method so a missing view still gets
        // a readable error.
        view = Utils.findRequiredView(source, R.id.rl_close, "method 'rl_close'");
        view2131297481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_close();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_left_btn, "method 'll_left_btn'");
        view2131297116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_left_btn();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_right_btn, "method 'll_right_btn'");
        view2131297144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_right_btn();
            }
        });
    }

    @Override
    public void unbind() {
        RankingListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        target.rl_rankingTop = null;
        target.tv_title_left = null;
        target.tv_title_right = null;
        target.view_line_one = null;
        target.view_line_two = null;
        target.mViewPager = null;

        // Detaching each listener drops its captured reference to the activity before the field
        // itself is nulled.
        view2131297481.setOnClickListener(null);
        view2131297481 = null;
        view2131297116.setOnClickListener(null);
        view2131297116 = null;
        view2131297144.setOnClickListener(null);
        view2131297144 = null;
    }
}
