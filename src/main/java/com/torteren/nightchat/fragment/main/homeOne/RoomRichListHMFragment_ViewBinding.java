/*
 * Connects a RoomRichListHMFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it in the fragment's fields, and sends clicks on the three
 * header containers to the fragment's OnClick. unbind reverses this by clearing every field and
 * click listener, and it may run only once per binding. The fragment's view fields are usable only
 * between these two calls.
 */
package com.torteren.nightchat.fragment.main.homeOne;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomRichListHMFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; a null here is how unbind detects a
     * repeated call.
     */
    private RoomRichListHMFragment target;
    /**
     * The three header containers are kept here only so unbind can remove their click listeners,
     * since the fragment has no field for them.
     */
    private View rlHeadTwo;
    private View rlHeadOne;
    private View rlHeadThree;

    /**
     * source must already hold the inflated layout. Each findRequiredViewAsType call finds an id
     * under source and throws if the view is missing or not of the given class, naming the quoted
     * field in the message. A layout change that drops or retypes a view therefore fails here
     * instead of leaving a null field.
     */
    public RoomRichListHMFragment_ViewBinding(RoomRichListHMFragment target, View source) {
        this.target = target;
        target.recy_View = Utils.findRequiredViewAsType(source, R.id.recy_View, "field 'recy_View'", RecyclerView.class);
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyTypeView = Utils.findRequiredViewAsType(source, R.id.recyTypeView, "field 'recyTypeView'", RecyclerView.class);
        // The next fifteen lookups fill three parallel slots, suffixed One, Two and Three, each
        // with a SimpleDraweeView, a name TextView, an ImageView, a RecyclerView and another
        // TextView.
        target.image_heardOne = Utils.findRequiredViewAsType(source, R.id.image_heardOne, "field 'image_heardOne'", SimpleDraweeView.class);
        target.tv_UserNameOne = Utils.findRequiredViewAsType(source, R.id.tv_UserNameOne, "field 'tv_UserNameOne'", TextView.class);
        target.iv_UserSexOne = Utils.findRequiredViewAsType(source, R.id.iv_UserSexOne, "field 'iv_UserSexOne'", ImageView.class);
        target.recy_XunZhangViewOne = Utils.findRequiredViewAsType(source, R.id.recy_XunZhangViewOne, "field 'recy_XunZhangViewOne'", RecyclerView.class);
        target.tv_RachNumOne = Utils.findRequiredViewAsType(source, R.id.tv_RachNumOne, "field 'tv_RachNumOne'", TextView.class);
        target.image_hearTwo = Utils.findRequiredViewAsType(source, R.id.image_hearTwo, "field 'image_hearTwo'", SimpleDraweeView.class);
        target.tv_UserNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_UserNameTwo, "field 'tv_UserNameTwo'", TextView.class);
        target.iv_UserSexTwo = Utils.findRequiredViewAsType(source, R.id.iv_UserSexTwo, "field 'iv_UserSexTwo'", ImageView.class);
        target.recy_XunZhangViewTwo = Utils.findRequiredViewAsType(source, R.id.recy_XunZhangViewTwo, "field 'recy_XunZhangViewTwo'", RecyclerView.class);
        target.tv_RachNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_RachNumTwo, "field 'tv_RachNumTwo'", TextView.class);
        target.image_hearThree = Utils.findRequiredViewAsType(source, R.id.image_hearThree, "field 'image_hearThree'", SimpleDraweeView.class);
        target.tv_UserNameThree = Utils.findRequiredViewAsType(source, R.id.tv_UserNameThree, "field 'tv_UserNameThree'", TextView.class);
        target.iv_UserSexThree = Utils.findRequiredViewAsType(source, R.id.iv_UserSexThree, "field 'iv_UserSexThree'", ImageView.class);
        target.recy_XunZhangViewThree = Utils.findRequiredViewAsType(source, R.id.recy_XunZhangViewThree, "field 'recy_XunZhangViewThree'", RecyclerView.class);
        target.tv_RachNumThree = Utils.findRequiredViewAsType(source, R.id.tv_RachNumThree, "field 'tv_RachNumThree'", TextView.class);
        // Left, centre and right LinearLayouts; unlike the header containers below, they get no
        // listener here.
        target.ll_leftView = Utils.findRequiredViewAsType(source, R.id.ll_leftView, "field 'll_leftView'", LinearLayout.class);
        target.ll_centerView = Utils.findRequiredViewAsType(source, R.id.ll_centerView, "field 'll_centerView'", LinearLayout.class);
        target.ll_rightView = Utils.findRequiredViewAsType(source, R.id.ll_rightView, "field 'll_rightView'", LinearLayout.class);
        // findRequiredView returns a plain View because only its click is used; the quoted text
        // names the handler in the failure message.
        this.rlHeadTwo = Utils.findRequiredView(source, R.id.rl_headTwo, "method 'OnClick'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // debounced, so a quick double tap reaches OnClick once.
        this.rlHeadTwo.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                // All three headers share one handler, which has to tell them apart by v, the
                // clicked view.
                target.OnClick(v);
            }
        });
        this.rlHeadOne = Utils.findRequiredView(source, R.id.rl_headOne, "method 'OnClick'");
        this.rlHeadOne.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        this.rlHeadThree = Utils.findRequiredView(source, R.id.rl_headThree, "method 'OnClick'");
        this.rlHeadThree.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Callable once per binding: the first call clears everything, and a second call finds target
     * null and throws.
     */
    @Override
    public void unbind() {
        RoomRichListHMFragment roomRichListHMFragment = this.target;
        if (roomRichListHMFragment != null) {
            this.target = null;
            // Nulling each field lets the destroyed view tree be collected while the fragment
            // object lives on, and any later use of a field fails as a null access instead of
            // touching a dead view.
            roomRichListHMFragment.recy_View = null;
            roomRichListHMFragment.smartrefreshlayout = null;
            roomRichListHMFragment.stateLayout = null;
            roomRichListHMFragment.recyTypeView = null;
            roomRichListHMFragment.image_heardOne = null;
            roomRichListHMFragment.tv_UserNameOne = null;
            roomRichListHMFragment.iv_UserSexOne = null;
            roomRichListHMFragment.recy_XunZhangViewOne = null;
            roomRichListHMFragment.tv_RachNumOne = null;
            roomRichListHMFragment.image_hearTwo = null;
            roomRichListHMFragment.tv_UserNameTwo = null;
            roomRichListHMFragment.iv_UserSexTwo = null;
            roomRichListHMFragment.recy_XunZhangViewTwo = null;
            roomRichListHMFragment.tv_RachNumTwo = null;
            roomRichListHMFragment.image_hearThree = null;
            roomRichListHMFragment.tv_UserNameThree = null;
            roomRichListHMFragment.iv_UserSexThree = null;
            roomRichListHMFragment.recy_XunZhangViewThree = null;
            roomRichListHMFragment.tv_RachNumThree = null;
            roomRichListHMFragment.ll_leftView = null;
            roomRichListHMFragment.ll_centerView = null;
            roomRichListHMFragment.ll_rightView = null;
            // Removing the listener drops the anonymous listener that holds the fragment, so the
            // view no longer keeps the fragment reachable; then the view reference itself is
            // released.
            this.rlHeadTwo.setOnClickListener(null);
            this.rlHeadTwo = null;
            this.rlHeadOne.setOnClickListener(null);
            this.rlHeadOne = null;
            this.rlHeadThree.setOnClickListener(null);
            this.rlHeadThree = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
