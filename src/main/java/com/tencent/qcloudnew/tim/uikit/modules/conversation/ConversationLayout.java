/*
 * Conversation list that reads its rows from ConversationManagerKit on every count and bind,
 * without keeping a copy. mRefresh is registered as the manager's data watcher while the view is
 * attached, and it rebinds the whole list whenever the manager reports a change. setHiddenUserId
 * drops one one-to-one chat from the list. A tap builds a ChatInfo from the tapped conversation
 * and passes it to OnItemClickListener. initDefault must run to install the adapter and request
 * the load.
 */
package com.tencent.qcloudnew.tim.uikit.modules.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfoUtil;
import com.torteren.nightchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：头像、名称、最后一条消息、时间、未读数
 */
public class ConversationLayout extends FrameLayout {
    private final RecyclerView mList;
    /**
     * A single Runnable instance, so the same reference can be added on attach and removed on
     * detach.
     */
    private final Runnable mRefresh;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared only against one-to-one user ids; group conversations are never hidden.
     */
    private String mHiddenUserId;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tuikit_conversation_layout, this);
        mList = findViewById(R.id.tuikit_conversation_list);
        mList.setLayoutManager(new LinearLayoutManager(context));
        // Guarded because the adapter only exists after initDefault; until then, refresh requests
        // do nothing.
        mRefresh = () -> {
            if (mList.getAdapter() != null) mList.getAdapter().notifyDataSetChanged();
        };
    }

    /**
     * 显示会话列表并加载
     */
    public void initDefault() {
        mList.setAdapter(new ConversationAdapter());
        // Asks the manager to load conversations with a null argument; rows appear when its data
        // watchers fire.
        ConversationManagerKit.getInstance().loadConversation(null);
    }

    /**
     * 列表中不显示与该用户的单聊（由页面另行显示，如系统消息）
     */
    public void setHiddenUserId(String userId) {
        mHiddenUserId = userId;
        // Refreshes right away so the new filter takes effect without waiting for new data.
        mRefresh.run();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on attach so the list only follows manager updates while it is on screen.
        ConversationManagerKit.getInstance().addDataWatcher(mRefresh);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the super call, so no refresh arrives after detaching.
        ConversationManagerKit.getInstance().removeDataWatcher(mRefresh);
        super.onDetachedFromWindow();
    }

    private class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<V2TIMConversation> data() {
            // Copies the manager's list, then drops the hidden one-to-one chat. getItemCount and
            // every bind call this, so count and positions agree as long as the manager's list
            // does not change between calls.
            List<V2TIMConversation> list = new ArrayList<>(ConversationManagerKit.getInstance().getConversations());
            list.removeIf(c -> c.getType() == V2TIMConversation.V2TIM_C2C && TextUtils.equals(c.getUserID(), mHiddenUserId));
            return list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_conversation_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final V2TIMConversation c = data().get(position);
            View item = holder.itemView;
            ImageView avatar = item.findViewById(R.id.tuikit_conv_avatar);
            TextView unread = item.findViewById(R.id.tuikit_conv_unread);
            ((TextView) item.findViewById(R.id.tuikit_conv_title)).setText(c.getShowName());
            if (c.getLastMessage() != null) {
                // Red packs show a fixed label instead of their raw data. The SDK timestamp is in
                // seconds and DateFormat expects milliseconds, hence the times 1000; for example
                // 1000 s becomes 1,000,000 ms.
                MessageInfo last = MessageInfoUtil.convertTIMMessage(c.getLastMessage());
                ((TextView) item.findViewById(R.id.tuikit_conv_last_msg)).setText(last.isRedPack() ? "[红包]" : String.valueOf(last.getExtra()));
                ((TextView) item.findViewById(R.id.tuikit_conv_time)).setText(DateFormat.format("MM-dd HH:mm", c.getLastMessage().getTimestamp() * 1000));
            }
            if (!TextUtils.isEmpty(c.getFaceUrl())) {
                Glide.with(getContext()).load(c.getFaceUrl()).into(avatar);
            } else {
                avatar.setImageDrawable(null);
            }
            // The badge is hidden at 0 and capped in text; for example 7 shows "7" and 150 shows
            // "99+".
            unread.setVisibility(c.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(c.getUnreadCount() > 99 ? "99+" : String.valueOf(c.getUnreadCount()));
            final int pos = position;
            // Builds a new ChatInfo from the tapped conversation, using the group id for groups
            // and the user id otherwise, with the show name as the title; nothing happens while no
            // listener is set.
            item.setOnClickListener(v -> {
                if (mOnItemClickListener == null) return;
                ChatInfo chatInfo = new ChatInfo();
                boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
                chatInfo.setType(c.getType());
                chatInfo.setId(group ? c.getGroupID() : c.getUserID());
                chatInfo.setChatName(c.getShowName());
                mOnItemClickListener.onItemClick(v, pos, chatInfo);
            });
        }

        @Override
        public int getItemCount() {
            return data().size();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ChatInfo chatInfo);
    }
}
