/*
 * Bottom sheet listing members so the owner can pick one for a seat. setList hands the adapter its
 * rows, and each row shows the avatar, the name and a state label taken from type. A tap on a
 * member who is not seated reports that member, together with mSeatIndex, through the callback.
 * The cancel button reports onCancel and closes the sheet, while a pick leaves the sheet open for
 * the callback to handle.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.voiceliveroom.ui.base.MemberEntity;

import java.util.ArrayList;
import java.util.List;

/** The room's members for the owner to pick one onto a seat. */
public class SelectMemberView extends BottomSheetDialog {
    private final Context mContext;
    /**
     * Starts empty, so the adapter reports zero rows until setList is called.
     */
    private List<MemberEntity> mMemberList = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private onSelectedCallback mOnSelectedCallback;
    // The seat the pick is for: the screens never choose one before showing the list.
    private int mSeatIndex;

    public SelectMemberView(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.trtc_view_select_member);
        RecyclerView list = findViewById(R.id.trtc_rv_member);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around
                // the inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.trtc_item_select_member, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MemberEntity member = mMemberList.get(position);
                View item = holder.itemView;
                // Every bind sets all three views again, so the label follows type: 1 gives 已上麦, 2
                // gives 申请上麦 and anything else gives 邀请.
                Glide.with(mContext).load(member.userAvatar).into((ImageView) item.findViewById(R.id.trtc_iv_member_avatar));
                ((TextView) item.findViewById(R.id.trtc_tv_member_name)).setText(member.userName);
                ((TextView) item.findViewById(R.id.trtc_tv_member_state)).setText(member.type == 1 ? "已上麦" : member.type == 2 ? "申请上麦" : "邀请");
                // Seated members (type 1) ignore taps, and with no callback set every tap does
                // nothing.
                item.setOnClickListener(v -> {
                    if (member.type != 1 && mOnSelectedCallback != null) mOnSelectedCallback.onSelected(mSeatIndex, member);
                });
            }

            @Override
            public int getItemCount() {
                return mMemberList.size();
            }
        };
        list.setAdapter(mAdapter);
        findViewById(R.id.trtc_tv_member_cancel).setOnClickListener(v -> {
            if (mOnSelectedCallback != null) mOnSelectedCallback.onCancel();
            dismiss();
        });
    }

    public void setList(List<MemberEntity> list) {
        // The list is kept by reference, not copied, so later edits to it show after
        // notifyDataSetChanged.
        mMemberList = list;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * For a caller that changed, in place, the list it passed to setList.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void setOnSelectedCallback(onSelectedCallback callback) {
        mOnSelectedCallback = callback;
    }

    public interface onSelectedCallback {
        void onSelected(int seatIndex, MemberEntity member);

        void onCancel();
    }
}
