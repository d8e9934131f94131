/*
 * Shows one conversation. setChatInfo sets the title, loads the newest page of history and starts
 * listening; after that, incoming messages for this chat are appended to the MessageLayout and
 * marked read. Sending goes from the InputLayout through sendMessage to the SDK, and the bubble is
 * added from the SDK's confirmed copy. mChatInfo is the state every step reads, so setChatInfo
 * must come before sending, and initDefault must run for the send button to work. exitChat removes
 * the listener that setChatInfo registered.
 */
package com.tencent.qcloudnew.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.component.AudioPlayer;
import com.tencent.qcloudnew.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloudnew.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import com.torteren.nightchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天面板：标题栏、一个会话的消息列表、输入栏。打开时已读，新消息实时显示
 */
public class ChatLayout extends LinearLayout {
    /**
     * History page size: only the newest 20 messages load on open, and the null last-message
     * argument asks the SDK to start from the newest; nothing here loads older pages.
     */
    private static final int PAGE = 20;
    private final TitleBarLayout mTitleBar;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private ChatInfo mChatInfo;

    /**
     * Added in setChatInfo and removed in exitChat. It receives every incoming message, so
     * isCurrentChat filters for this conversation, and each match is marked read at once because
     * the chat is on screen.
     */
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (isCurrentChat(msg)) {
                mMessageLayout.addMessage(MessageInfoUtil.convertTIMMessage(msg));
                markRead();
            }
        }
    };

    /**
     * The inflated layout must contain the three ids; otherwise findViewById leaves the final
     * fields null and later calls fail.
     */
    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_chat_layout, this);
        mTitleBar = findViewById(R.id.tuikit_chat_title_bar);
        mMessageLayout = findViewById(R.id.tuikit_chat_message_layout);
        mInputLayout = findViewById(R.id.tuikit_chat_input_layout);
    }

    /**
     * Without this call the send button does nothing, because InputLayout ignores clicks while its
     * handler is null.
     */
    public void initDefault() {
        mInputLayout.setMessageHandler(this::sendMessage);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        // The title falls back to the id when the chat name is empty; for example, name "" with id
        // "u1" shows "u1".
        mTitleBar.setTitle(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName());
        mInputLayout.setChatInfo(chatInfo);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                List<MessageInfo> infos = new ArrayList<>();
                // Reverses the SDK list so that its last element comes first, for example [m3, m2,
                // m1] becomes [m1, m2, m3]. This puts the history in the order addMessage extends,
                // appending at the end.
                for (int i = list.size() - 1; i >= 0; i--) {
                    infos.add(MessageInfoUtil.convertTIMMessage(list.get(i)));
                }
                // Replaces whatever list was shown, then clears unread state now that the chat is
                // visible.
                mMessageLayout.setMessages(infos);
                markRead();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("加载消息失败：" + desc);
            }
        };
        // The chat type decides whether the id is treated as a group id or a user id for the
        // history query.
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE, null, callback);
        }
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    /**
     * Does nothing before setChatInfo. The id goes in the receiver slot for one-to-one chats or in
     * the group slot for groups, and the other slot is null. The bubble appears only after the SDK
     * reports success; on failure a toast shows, and InputLayout has already cleared the typed
     * text by then.
     */
    public void sendMessage(MessageInfo info) {
        if (mChatInfo == null) {
            return;
        }
        String id = mChatInfo.getId();
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), isGroup() ? null : id, isGroup() ? id : null,
                V2TIMManager.V2TIM_PRIORITY_NORMAL, false, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage msg) {
                        mMessageLayout.addMessage(MessageInfoUtil.convertTIMMessage(msg));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage("发送失败：" + desc);
                    }
                });
    }

    /**
     * Call when leaving the chat. It removes the listener so later messages stop reaching this
     * view, stops any audio playback, and marks the chat read once more if one was set.
     */
    public void exitChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        AudioPlayer.getInstance().stopPlay();
        if (mChatInfo != null) {
            markRead();
        }
    }

    /**
     * Requires mChatInfo to be non-null; every caller either checks it first or runs after
     * setChatInfo has assigned it.
     */
    private boolean isGroup() {
        return mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /**
     * Groups match on group id. One-to-one chats match the user id only when the message has no
     * group id, so a group message from the same user never shows here.
     */
    private boolean isCurrentChat(V2TIMMessage msg) {
        if (mChatInfo == null) {
            return false;
        }
        return isGroup() ? mChatInfo.getId().equals(msg.getGroupID())
                : msg.getGroupID() == null && mChatInfo.getId().equals(msg.getUserID());
    }

    /**
     * Passes a null callback, so the outcome of marking read is not reported anywhere.
     */
    private void markRead() {
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mChatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
        }
    }
}
