/*
 * Binds RoomCollectionActivity's view fields and click methods to its layout. The constructor
 * finds each view by id and stores it in the target's field. It then routes clicks on the two room
 * tabs to ll_VoiceRoom and ll_VideoRoom, keeping those two views so it can detach them later.
 * unbind undoes all of this and may be called only once for each binding.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class RoomCollectionActivity_ViewBinding implements Unbinder {
  private RoomCollectionActivity target;

  private View llVoiceRoomView;

  private View llVideoRoomView;

  public RoomCollectionActivity_ViewBinding(RoomCollectionActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RoomCollectionActivity_ViewBinding(final RoomCollectionActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes this throw, and the quoted text names the
    // field in the error.
    target.tv_VoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_VoiceTitle, "field 'tv_VoiceTitle'", TextView.class);
    target.tv_VideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_VideoTitle, "field 'tv_VideoTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.view_line_one = Utils.findRequiredView(source, R.id.view_line_one, "field 'view_line_one'");
    target.view_line_two = Utils.findRequiredView(source, R.id.view_line_two, "field 'view_line_two'");
    view = Utils.findRequiredView(source, R.id.ll_VoiceRoom, "method 'll_VoiceRoom'");
    llVoiceRoomView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_VoiceRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_VideoRoom, "method 'll_VideoRoom'");
    llVideoRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_VideoRoom();
      }
    });
  }

  @Override
  public void unbind() {
    RoomCollectionActivity target = this.target;
    // Clearing target first makes a second unbind fail here, not part-way through the nulling
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_VoiceTitle = null;
    target.tv_VideoTitle = null;
    target.mViewPager = null;
    target.view_line_one = null;
    target.view_line_two = null;

    // Removing the listeners stops the views from holding references that lead back to the
    // activity after it is gone.
    llVoiceRoomView.setOnClickListener(null);
    llVoiceRoomView = null;
    llVideoRoomView.setOnClickListener(null);
    llVideoRoomView = null;
  }
}
