/*
 * Lists the other owners' live rooms so an anchor can choose one to PK with. Making the view
 * visible triggers loadRooms. It reads the owner ids from RoomManager under "liveRoom", drops this
 * anchor's own id and any repeats, then asks the IM SDK for their profiles. Each profile becomes a
 * room entry, which the inner adapter renders as a clickable row. Choosing a row reports the room
 * to the callback but leaves the view open. Cancel hides the view first and then reports.
 */
package com.torteren.nightchat.TXLive.videoliveroom.ui.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.RoomManager;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomDef;

import java.util.ArrayList;
import java.util.List;

/**
 * The other open live rooms for an owner to pick one to PK with; the list is read each time the view is shown.
 * A live room's id is its owner's user id.
 */
public class AnchorPKSelectView extends LinearLayout {
    /**
     * Backs the adapter; cleared at the start of every load and filled again only by a successful
     * profile lookup.
     */
    private final List<TRTCLiveRoomDef.TRTCLiveRoomInfo> mRooms = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private final TextView mTvEmpty;
    private onPKSelectedCallback mCallback;
    /**
     * Compared as a string against owner ids, so room 1001 excludes the owner "1001".
     */
    private int mSelfRoomId;

    public AnchorPKSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.trtc_view_pk_select, this);
        mTvEmpty = findViewById(R.id.trtc_tv_pk_empty);
        RecyclerView list = findViewById(R.id.trtc_rv_pk_rooms);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are bare TextViews made in code, with a fixed 24px padding, so no item
                // layout is inflated.
                TextView item = new TextView(parent.getContext());
                item.setPadding(24, 24, 24, 24);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TRTCLiveRoomDef.TRTCLiveRoomInfo room = mRooms.get(position);
                ((TextView) holder.itemView).setText(room.ownerName + "（房间 " + room.roomId + "）");
                // Captures this row's room, so a rebound holder gets a fresh listener for its new
                // position.
                holder.itemView.setOnClickListener(v -> {
                    if (mCallback != null) mCallback.onSelected(room);
                });
            }

            @Override
            public int getItemCount() {
                return mRooms.size();
            }
        };
        list.setAdapter(mAdapter);
        findViewById(R.id.trtc_tv_pk_cancel).setOnClickListener(v -> {
            // Hiding goes through the overridden setVisibility, and GONE does not trigger a
            // reload.
            setVisibility(GONE);
            if (mCallback != null) mCallback.onCancel();
        });
    }

    public void setSelfRoomId(int roomId) {
        mSelfRoomId = roomId;
    }

    public void setOnPKSelectedCallback(onPKSelectedCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The final mAdapter is still null until the constructor assigns it, so any call before
        // that is skipped instead of loading into a missing adapter.
        if (visibility == VISIBLE && mAdapter != null) loadRooms();
    }

    private void loadRooms() {
        List<String> owners = new ArrayList<>();
        for (String owner : RoomManager.getInstance().getRoomOwners("liveRoom")) {
            // The contains check keeps one entry per owner: ["1002", "1002", "1001"] with self
            // 1001 becomes ["1002"].
            if (owner != null && !owner.equals(String.valueOf(mSelfRoomId)) && !owners.contains(owner)) owners.add(owner);
        }
        // Rows from a previous showing are cleared right away, so nothing stale is shown while the
        // lookup runs.
        mRooms.clear();
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(owners.isEmpty() ? VISIBLE : GONE);
        // With no other owners there is nothing to look up, so the empty text stays visible and no
        // IM request is made.
        if (owners.isEmpty()) return;
        V2TIMManager.getInstance().getUsersInfo(owners, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> users) {
                for (V2TIMUserFullInfo user : users) {
                    TRTCLiveRoomDef.TRTCLiveRoomInfo room = new TRTCLiveRoomDef.TRTCLiveRoomInfo();
                    room.ownerId = user.getUserID();
                    room.ownerName = user.getNickName();
                    // The room number comes from the owner's user id, so an owner id of "1002"
                    // gives room 1002.
                    room.roomId = Integer.parseInt(room.ownerId);
                    mRooms.add(room);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                // The list was already cleared above, so a failed lookup leaves an empty list with
                // the empty text showing.
                mTvEmpty.setVisibility(VISIBLE);
            }
        });
    }

    public interface onPKSelectedCallback {
        void onSelected(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo);

        void onCancel();
    }
}
