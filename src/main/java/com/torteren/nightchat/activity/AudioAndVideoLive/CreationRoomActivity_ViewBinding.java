/*
 * Connects CreationRoomActivity's form views and click handlers to the inflated layout when it is
 * built, and disconnects them in unbind. Fields are filled by id and type, and six views get
 * debounced listeners that call no-argument methods on the activity. The click views are kept so
 * unbind can clear their listeners. After unbind the activity's view fields are null and the
 * binding cannot be used again.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

/**
 * Binds the create-room form and its six click handlers (room type, mic-queue mode, cover, create).
 */
public class CreationRoomActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound; unbind checks it to refuse a second call.
   */
  private CreationRoomActivity target;

  /**
   * Kept only so unbind can remove their listeners; rl_roomFM and tv_exitLogin are bound for
   * clicks but not as activity fields.
   */
  private View roomTypeAudioView;
  private View roomTypeVideoView;
  private View audioTypeOneView;
  private View audioTypeTwoView;
  private View roomFMView;
  private View exitLoginView;

  public CreationRoomActivity_ViewBinding(final CreationRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // change fails here at bind time rather than later.
    target.et_room_tilte = Utils.findRequiredViewAsType(source, R.id.et_room_tilte, "field 'et_room_tilte'", EditText.class);
    target.iv_fengmian = Utils.findRequiredViewAsType(source, R.id.iv_fengmian, "field 'iv_fengmian'", ImageView.class);
    target.recy_room_type = Utils.findRequiredViewAsType(source, R.id.recy_room_type, "field 'recy_room_type'", RecyclerView.class);
    target.ll_RoomTypeBQ = Utils.findRequiredViewAsType(source, R.id.ll_RoomTypeBQ, "field 'll_RoomTypeBQ'", LinearLayout.class);
    target.recyViewImage = Utils.findRequiredViewAsType(source, R.id.recyViewImage, "field 'recyViewImage'", RecyclerView.class);
    target.ll_roomType_audio = Utils.findRequiredViewAsType(source, R.id.ll_roomType_audio, "field 'll_roomType_audio'", LinearLayout.class);
    target.ll_roomType_video = Utils.findRequiredViewAsType(source, R.id.ll_roomType_video, "field 'll_roomType_video'", LinearLayout.class);
    target.iv_room_audio = Utils.findRequiredViewAsType(source, R.id.iv_room_audio, "field 'iv_room_audio'", ImageView.class);
    target.iv_room_video = Utils.findRequiredViewAsType(source, R.id.iv_room_video, "field 'iv_room_video'", ImageView.class);
    target.tv_room_audio = Utils.findRequiredViewAsType(source, R.id.tv_room_audio, "field 'tv_room_audio'", TextView.class);
    target.tv_room_video = Utils.findRequiredViewAsType(source, R.id.tv_room_video, "field 'tv_room_video'", TextView.class);
    target.ll_paimai = Utils.findRequiredViewAsType(source, R.id.ll_paimai, "field 'll_paimai'", LinearLayout.class);
    target.tv_audio_typeOne = Utils.findRequiredViewAsType(source, R.id.tv_audio_typeOne, "field 'tv_audio_typeOne'", TextView.class);
    target.tv_audio_typeTwo = Utils.findRequiredViewAsType(source, R.id.tv_audio_typeTwo, "field 'tv_audio_typeTwo'", TextView.class);
    target.edit_commit = Utils.findRequiredViewAsType(source, R.id.edit_commit, "field 'edit_commit'", EditText.class);

    // ll_roomType_audio and the next three views are both fields and click targets; each method
    // reference needs a no-argument method of that name on the activity.
    roomTypeAudioView = click(source, R.id.ll_roomType_audio, target::ll_roomType_audio);
    roomTypeVideoView = click(source, R.id.ll_roomType_video, target::ll_roomType_video);
    audioTypeOneView = click(source, R.id.tv_audio_typeOne, target::tv_audio_typeOne);
    audioTypeTwoView = click(source, R.id.tv_audio_typeTwo, target::tv_audio_typeTwo);
    roomFMView = click(source, R.id.rl_roomFM, target::rl_roomFM);
    exitLoginView = click(source, R.id.tv_exitLogin, target::tv_exitLogin);
  }

  private static View click(View source, int id, Runnable handler) {
    // The description names the method after the view's resource entry name and only shows up in
    // the error for a missing view.
    View view = Utils.findRequiredView(source, id, "method '" + source.getResources().getResourceEntryName(id) + "'");
    // Debounced, so a quick double tap (e.g. on create) runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        handler.run();
      }
    });
    return view;
  }

  @Override
  public void unbind() {
    CreationRoomActivity target = this.target;
    // A second unbind throws instead of clearing an activity that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_room_tilte = null;
    target.iv_fengmian = null;
    target.recy_room_type = null;
    target.ll_RoomTypeBQ = null;
    target.recyViewImage = null;
    target.ll_roomType_audio = null;
    target.ll_roomType_video = null;
    target.iv_room_audio = null;
    target.iv_room_video = null;
    target.tv_room_audio = null;
    target.tv_room_video = null;
    target.ll_paimai = null;
    target.tv_audio_typeOne = null;
    target.tv_audio_typeTwo = null;
    target.edit_commit = null;

    // Listeners are removed before the references are dropped, so no view keeps the activity
    // reachable through its handler.
    for (View view : new View[]{roomTypeAudioView, roomTypeVideoView, audioTypeOneView, audioTypeTwoView, roomFMView, exitLoginView}) {
      view.setOnClickListener(null);
    }
    roomTypeAudioView = null;
    roomTypeVideoView = null;
    audioTypeOneView = null;
    audioTypeTwoView = null;
    roomFMView = null;
    exitLoginView = null;
  }
}
