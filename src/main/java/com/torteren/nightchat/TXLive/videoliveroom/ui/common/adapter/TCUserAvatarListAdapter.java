/*
 * Keeps a capped, newest-first list of audience avatars for a live room. addItem filters out the
 * anchor and users already listed. When 50 users are listed, it drops the oldest before putting
 * the newcomer at the front, then refreshes the whole list. Binding loads each avatar URL with
 * Glide as a circle-cropped image.
 */
package com.torteren.nightchat.TXLive.videoliveroom.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXLive.videoliveroom.model.TRTCLiveRoomDef;

import java.util.LinkedList;

/**
 * The avatars of the audience in a live room, newest first, without the anchor and without repeats.
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarViewHolder> {
    /**
     * The cap on listed users, enforced by dropping from the tail.
     */
    private static final int TOP_STORGE_MEMBER = 50;
    private final Context mContext;
    private final String mPusherId;
    private final LinkedList<TRTCLiveRoomDef.TRTCLiveUserInfo> mUserAvatarList = new LinkedList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        mContext = context;
        mPusherId = pusherId;
    }

    /** false when the user is the anchor or already listed. */
    public boolean addItem(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        if (userInfo.userId.equals(mPusherId)) return false;
        // Duplicates are found by a linear userId scan, at most 50 entries long.
        for (TRTCLiveRoomDef.TRTCLiveUserInfo info : mUserAvatarList) {
            if (info.userId.equals(userInfo.userId)) return false;
        }
        // At the cap of 50, the last (oldest) entry goes first, so the size stays 50 after the
        // add.
        if (mUserAvatarList.size() >= TOP_STORGE_MEMBER) mUserAvatarList.removeLast();
        mUserAvatarList.addFirst(userInfo);
        // A full refresh, since an add may both insert at the front and remove at the end.
        notifyDataSetChanged();
        return true;
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.trtc_item_user_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        Glide.with(mContext).load(mUserAvatarList.get(position).userAvatar)
                .apply(RequestOptions.circleCropTransform()).into(holder.ivAvatar);
    }

    @Override
    public int getItemCount() {
        return mUserAvatarList.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;

        AvatarViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.trtc_iv_avatar);
        }
    }
}
