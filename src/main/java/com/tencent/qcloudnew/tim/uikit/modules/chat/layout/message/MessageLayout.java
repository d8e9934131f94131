/*
 * RecyclerView of chat bubbles backed by mData, kept oldest first. Adapter position 0 is an empty
 * header row, so message index i is drawn at position i + 1, and every notify call adds that
 * offset. Rows are recycled, so binding resets every view property on both branches. Taps and long
 * presses go out through OnItemClickListener. showItemPopMenu offers copy and local delete, and
 * removes the row only after the SDK confirms.
 */
package com.tencent.qcloudnew.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import com.torteren.nightchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表。第0项为列表头，消息从位置1开始
 */
public class MessageLayout extends RecyclerView {
    /**
     * Index i appears at adapter position i + 1 because position 0 is the header.
     */
    private final List<MessageInfo> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Applies only to other users' messages; your own messages never show a nickname.
     */
    private boolean mNickNameVisible;

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 是否显示对方昵称（群聊）
     */
    public void setNickNameVisible(boolean visible) {
        mNickNameVisible = visible;
        // Rebinds every row, because the nickname visibility of each visible row depends on this
        // flag.
        getAdapter().notifyDataSetChanged();
    }

    public void setMessages(List<MessageInfo> list) {
        mData.clear();
        // Copies the element references, so later changes to the caller's list do not show here.
        mData.addAll(list);
        getAdapter().notifyDataSetChanged();
        // mData.size() is the last adapter position because of the header; for example, with 20
        // messages the view scrolls to position 20.
        scrollToPosition(mData.size());
    }

    public void addMessage(MessageInfo info) {
        mData.add(info);
        // The new item sits at index size - 1, which is adapter position size; for example, the
        // third message lands at position 3.
        getAdapter().notifyItemInserted(mData.size());
        scrollToPosition(mData.size());
    }

    /**
     * 长按菜单：复制文字、删除消息
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        // Item id 0 copies and id 1 deletes; the listener only tests for 0, so any other id takes
        // the delete branch.
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add(0, 0, 0, "复制");
        menu.getMenu().add(0, 1, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same string form of getExtra() that a non-red-pack bubble displays.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                ToastUtil.toastShortMessage("已复制");
            } else {
                // Deletes only from local storage, and the row is removed only in the success
                // callback.
                V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(messageInfo.getTimMessage(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // Looks the item up again because the list may have changed while the menu
                        // was open. MessageInfo does not override equals, so this matches the same
                        // object. A result of -1 means it is already gone, and then nothing
                        // changes.
                        int i = mData.indexOf(messageInfo);
                        if (i >= 0) {
                            mData.remove(i);
                            // Adds 1 to turn the list index into an adapter position past the
                            // header.
                            getAdapter().notifyItemRemoved(i + 1);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage("删除失败：" + desc);
                    }
                });
            }
            // Returning true marks the click as handled.
            return true;
        });
        menu.show();
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 0 is the header at position 0; every message row is type 1.
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // The header is a bare View with no content.
                return new ViewHolder(new View(parent.getContext())) {
                };
            }
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_message_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            // Subtracts 1 to skip the header when reading mData.
            final MessageInfo info = mData.get(position - 1);
            V2TIMMessage msg = info.getTimMessage();
            View item = holder.itemView;
            ImageView left = item.findViewById(R.id.tuikit_msg_avatar_left);
            ImageView right = item.findViewById(R.id.tuikit_msg_avatar_right);
            LinearLayout body = item.findViewById(R.id.tuikit_msg_body);
            TextView nick = item.findViewById(R.id.tuikit_msg_nick);
            TextView content = item.findViewById(R.id.tuikit_msg_content);
            // Every property below is set on both branches because rows are recycled; for example,
            // a left avatar made INVISIBLE by your own message must be shown again for an incoming
            // one.
            boolean self = info.isSelf();
            ImageView avatar = self ? right : left;
            left.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
            right.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
            body.setGravity(self ? Gravity.END : Gravity.START);
            // The nickname shows only for other users, and only when setNickNameVisible(true) was
            // called.
            nick.setVisibility(mNickNameVisible && !self ? View.VISIBLE : View.GONE);
            // Falls back to the sender id when the message carries no nickname.
            nick.setText(TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName());
            // Your own avatar comes from the global config, because the message's face URL is read
            // only for others.
            String face = self ? TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl() : msg.getFaceUrl();
            if (!TextUtils.isEmpty(face)) {
                Glide.with(getContext()).load(face).into(avatar);
            } else {
                // Clears the image so a recycled row does not keep the previous avatar.
                avatar.setImageDrawable(null);
            }
            // Red-pack bubbles replace the payload with a fixed label and fixed colours; all other
            // bubbles show the payload text.
            if (info.isRedPack()) {
                content.setText("[红包] 点击领取");
                content.setBackgroundColor(0xFFE8453C);
                content.setTextColor(0xFFFFFFFF);
            } else {
                content.setText(String.valueOf(info.getExtra()));
                content.setBackgroundColor(self ? 0xFFC9B8FF : 0xFFFFFFFF);
                content.setTextColor(0xFF333333);
            }
            // The position is captured at bind time and passed to the listener unchanged.
            final int pos = position;
            avatar.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onUserIconClick(v, pos, info);
            });
            content.setOnLongClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onMessageLongClick(v, pos, info);
                return true;
            });
            // A null listener on non-red-pack rows removes a click handler left over from a
            // recycled red-pack row.
            content.setOnClickListener(info.isRedPack() ? v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onMessageRedPackOnClick(v, pos, info);
            } : null);
        }

        @Override
        public int getItemCount() {
            // One more than the message count, to make room for the header row.
            return mData.size() + 1;
        }
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageRedPackOnClick(View view, int position, MessageInfo messageInfo);
    }
}
