/*
 * Connects a PersonalHomepageActivity to the views of its layout. The constructor looks up each
 * required view under a root, stores it in the activity's matching field, and attaches debounced
 * click listeners that forward to activity methods, and unbind undoes all of it. Several views
 * share one handler: rl_moreOnclick, rl_other and ll_chatIM all call onClickEven with the clicked
 * view, iv_isGuanZhu and ll_guanzhuBTn both call ll_guanzhuBTn, and rl_back_white and rl_back both
 * call rl_back_white. Every view that gets a listener is also kept in a private field here so
 * unbind can detach it, and unbind works once per binding.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.view.StickyScrollView;
import com.stx.xhb.xbanner.XBanner;

public class PersonalHomepageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; unbind sets it to null, and that null is then the marker that the
     * bindings are already gone.
     */
    private PersonalHomepageActivity target;

    /**
     * Each of these nine fields holds one view that received a click listener, including the three
     * views never stored on the activity, so unbind still has a reference to clear each listener.
     */
    private View view2131296816;
    private View view2131296919;
    private View view2131297502;
    private View view2131297478;
    private View view2131297503;
    private View view2131297477;
    private View view2131297505;
    private View view2131297093;
    private View view2131297071;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be in place; a required id missing from that hierarchy makes the lookup throw instead of
     * leaving a field null.
     */
    public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target parameter is final because each anonymous listener below captures it and calls
     * back into it on every click.
     */
    public PersonalHomepageActivity_ViewBinding(final PersonalHomepageActivity target, View source) {
        this.target = target;

        View view;
        // The description string only names the field for the error raised when the view is
        // missing or has another type.
        target.newScrollView = Utils.findRequiredViewAsType(source, R.id.newScrollView, "field 'newScrollView'", StickyScrollView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        // Fetched as a plain View first because the same object is both cast into the activity
        // field and given a listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.rl_moreOnclick, "field 'rl_moreOnclick' and method 'onClickEven'");
        target.rl_moreOnclick = Utils.castView(view, R.id.rl_moreOnclick, "field 'rl_moreOnclick'", RelativeLayout.class);
        view2131297502 = view;
        // onClickEven receives the clicked view, which is the only way that one handler can tell
        // rl_moreOnclick, rl_other and ll_chatIM apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEven(p0);
            }
        });
        target.rl_white_title = Utils.findRequiredViewAsType(source, R.id.rl_white_title, "field 'rl_white_title'", RelativeLayout.class);
        target.rl_BannerTop = Utils.findRequiredViewAsType(source, R.id.rl_BannerTop, "field 'rl_BannerTop'", RelativeLayout.class);
        // Unlike onClickEven, the rl_myself handler takes no argument and so cannot see which view
        // was tapped.
        view = Utils.findRequiredView(source, R.id.rl_myself, "field 'rl_myself' and method 'rl_myself'");
        target.rl_myself = Utils.castView(view, R.id.rl_myself, "field 'rl_myself'", RelativeLayout.class);
        view2131297503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_myself();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_other, "field 'rl_other' and method 'onClickEven'");
        target.rl_other = Utils.castView(view, R.id.rl_other, "field 'rl_other'", RelativeLayout.class);
        view2131297505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEven(p0);
            }
        });
        target.ll_bottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottomBtn, "field 'll_bottomBtn'", LinearLayout.class);
        // The head image is both kept on the activity as a SimpleDraweeView and made clickable
        // through image_heard.
        view = Utils.findRequiredView(source, R.id.image_heard, "field 'image_heard' and method 'image_heard'");
        target.image_heard = Utils.castView(view, R.id.image_heard, "field 'image_heard'", SimpleDraweeView.class);
        view2131296816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.image_heard();
            }
        });
        target.tv_nameText = Utils.findRequiredViewAsType(source, R.id.tv_nameText, "field 'tv_nameText'", TextView.class);
        target.sex_image = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'sex_image'", ImageView.class);
        target.tv_userIDShow = Utils.findRequiredViewAsType(source, R.id.tv_userIDShow, "field 'tv_userIDShow'", TextView.class);
        target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum, "field 'tv_fansNum'", TextView.class);
        target.tv_cityText = Utils.findRequiredViewAsType(source, R.id.tv_cityText, "field 'tv_cityText'", TextView.class);
        target.person_xbnaer = Utils.findRequiredViewAsType(source, R.id.person_xbnaer, "field 'person_xbnaer'", XBanner.class);
        target.tv_image_sum = Utils.findRequiredViewAsType(source, R.id.tv_image_sum, "field 'tv_image_sum'", TextView.class);
        target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        target.recy_clerGiftsView = Utils.findRequiredViewAsType(source, R.id.recy_clerGiftsView, "field 'recy_clerGiftsView'", RecyclerView.class);
        target.tv_giftsAllNum = Utils.findRequiredViewAsType(source, R.id.tv_giftsAllNum, "field 'tv_giftsAllNum'", TextView.class);
        target.iv_headFram = Utils.findRequiredViewAsType(source, R.id.iv_headFram, "field 'iv_headFram'", ImageView.class);
        target.tv_GuanZhuNum = Utils.findRequiredViewAsType(source, R.id.tv_GuanZhuNum, "field 'tv_GuanZhuNum'", TextView.class);
        target.tv_aggNL = Utils.findRequiredViewAsType(source, R.id.tv_aggNL, "field 'tv_aggNL'", TextView.class);
        target.tv_xingZuo = Utils.findRequiredViewAsType(source, R.id.tv_xingZuo, "field 'tv_xingZuo'", TextView.class);
        target.iv_liwuNull = Utils.findRequiredViewAsType(source, R.id.iv_liwuNull, "field 'iv_liwuNull'", ImageView.class);
        target.bacckground_image = Utils.findRequiredViewAsType(source, R.id.bacckground_image, "field 'bacckground_image'", ImageView.class);
        // iv_isGuanZhu and ll_guanzhuBTn below both trigger ll_guanzhuBTn, so a tap on either runs
        // the same action.
        view = Utils.findRequiredView(source, R.id.iv_isGuanZhu, "field 'iv_isGuanZhu' and method 'll_guanzhuBTn'");
        target.iv_isGuanZhu = Utils.castView(view, R.id.iv_isGuanZhu, "field 'iv_isGuanZhu'", ImageView.class);
        view2131296919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_guanzhuBTn();
            }
        });
        target.iv_guanzhuisBt = Utils.findRequiredViewAsType(source, R.id.iv_guanzhuisBt, "field 'iv_guanzhuisBt'", ImageView.class);
        target.tv_guanzhuBtn = Utils.findRequiredViewAsType(source, R.id.tv_guanzhuBtn, "field 'tv_guanzhuBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_guanzhuBTn, "field 'll_guanzhuBTn' and method 'll_guanzhuBTn'");
        target.ll_guanzhuBTn = Utils.castView(view, R.id.ll_guanzhuBTn, "field 'll_guanzhuBTn'", LinearLayout.class);
        view2131297093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_guanzhuBTn();
            }
        });
        target.iv_jueweiHM = Utils.findRequiredViewAsType(source, R.id.iv_jueweiHM, "field 'iv_jueweiHM'", ImageView.class);
        target.iv_jueweiMM = Utils.findRequiredViewAsType(source, R.id.iv_jueweiMM, "field 'iv_jueweiMM'", ImageView.class);
        // rl_back_white is needed only for its click, so no activity field receives it and the
        // private field here is the only reference kept.
        view = Utils.findRequiredView(source, R.id.rl_back_white, "method 'rl_back_white'");
        view2131297478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_back_white();
            }
        });
        // rl_back reuses the rl_back_white handler, so both back views behave alike.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back_white'");
        view2131297477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_back_white();
            }
        });
        // ll_chatIM is the third view routed to onClickEven and, like the back views, is stored
        // only here.
        view = Utils.findRequiredView(source, R.id.ll_chatIM, "method 'onClickEven'");
        view2131297071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEven(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalHomepageActivity target = this.target;
        // A second unbind fails fast here instead of nulling the fields and listeners twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so any later call hits the guard above.
        this.target = null;

        // Nulls every field the constructor assigned so the activity no longer points at these
        // views; the three click-only views have no activity field and are skipped.
        target.newScrollView = null;
        target.ll_title = null;
        target.rl_moreOnclick = null;
        target.rl_white_title = null;
        target.rl_BannerTop = null;
        target.rl_myself = null;
        target.rl_other = null;
        target.ll_bottomBtn = null;
        target.image_heard = null;
        target.tv_nameText = null;
        target.sex_image = null;
        target.tv_userIDShow = null;
        target.tv_fansNum = null;
        target.tv_cityText = null;
        target.person_xbnaer = null;
        target.tv_image_sum = null;
        target.tv_signature = null;
        target.recy_clerGiftsView = null;
        target.tv_giftsAllNum = null;
        target.iv_headFram = null;
        target.tv_GuanZhuNum = null;
        target.tv_aggNL = null;
        target.tv_xingZuo = null;
        target.iv_liwuNull = null;
        target.bacckground_image = null;
        target.iv_isGuanZhu = null;
        target.iv_guanzhuisBt = null;
        target.tv_guanzhuBtn = null;
        target.ll_guanzhuBTn = null;
        target.iv_jueweiHM = null;
        target.iv_jueweiMM = null;

        // Each listener captures the activity, so removing it stops the view from calling back
        // into it; each private field is nulled only after its own listener is removed, because
        // the removal needs the reference.
        view2131297502.setOnClickListener(null);
        view2131297502 = null;
        view2131297503.setOnClickListener(null);
        view2131297503 = null;
        view2131297505.setOnClickListener(null);
        view2131297505 = null;
        view2131296816.setOnClickListener(null);
        view2131296816 = null;
        view2131296919.setOnClickListener(null);
        view2131296919 = null;
        view2131297093.setOnClickListener(null);
        view2131297093 = null;
        view2131297478.setOnClickListener(null);
        view2131297478 = null;
        view2131297477.setOnClickListener(null);
        view2131297477 = null;
        view2131297071.setOnClickListener(null);
        view2131297071 = null;
    }
}
