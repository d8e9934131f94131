/*
 * Shows the user's conversations, with the official notice account moved into a header row.
 * showMessageList hides that account from the list, copies its last message and time into the
 * header, and toggles an empty placeholder. It reruns on resume, on becoming visible again and on
 * every MessageListUpdataEvent. Both a row click and the header click open ChatActivity through
 * startChat. The account id comes from stored preferences, so an empty value leaves the header
 * blank and its click inert.
 */
package com.torteren.nightchat.fragment.main;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.modules.MessageListUpdataEvent;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfoUtil;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息（第三个tab）：系统消息（官方通知账号 gftongzhicode 的单聊）在上，其下为会话列表
 */
public class IMMessageListFragment extends BaseFragment {
    @BindView(R.id.conversation_layout)
    ConversationLayout mConversationLayout;
    @BindView(R.id.user_linyout)
    RelativeLayout user_linyout;
    @BindView(R.id.tv_systemTime)
    TextView tv_systemTime;
    @BindView(R.id.tv_systemTitle)
    TextView tv_systemTitle;
    @BindView(R.id.iv_xiaoxiZW)
    ImageView iv_xiaoxiZW;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_message_list;
    }

    @Override
    protected void initView() {
        // The guard keeps a repeated initView from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mConversationLayout.initDefault();
        mConversationLayout.setOnItemClickListener((view, position, chatInfo) -> startChat(chatInfo));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header each time the fragment comes back to the foreground.
        showMessageList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing a hidden fragment does not call onResume, so conversations are reloaded and
            // redrawn here.
            ConversationManagerKit.getInstance().loadConversation(null);
            showMessageList();
        }
    }

    /**
     * Delivered on the main thread because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageListUpdataEvent event) {
        showMessageList();
    }

    /**
     * 系统消息的最后一条和时间（系统消息不在下方列表中重复）；没有会话时显示占位图
     */
    private void showMessageList() {
        // The views are not yet bound or already unbound, so there is nothing to write.
        if (tv_systemTitle == null) {
            return;
        }
        String systemCode = SharedPreferencesUtils.getString(getActivity(), "gftongzhicode", "");
        // Keeps the notice account out of the list below, so it appears only in the header.
        mConversationLayout.setHiddenUserId(systemCode);
        for (V2TIMConversation conversation : ConversationManagerKit.getInstance().getConversations()) {
            if (conversation.getType() == V2TIMConversation.V2TIM_C2C && TextUtils.equals(conversation.getUserID(), systemCode)
                    && conversation.getLastMessage() != null) {
                tv_systemTitle.setText(MessageInfoUtil.getText(conversation.getLastMessage()));
                // The timestamp is in seconds and is multiplied by 1000 for the milliseconds
                // DateFormat expects.
                tv_systemTime.setText(DateFormat.format("MM-dd HH:mm", conversation.getLastMessage().getTimestamp() * 1000));
            }
        }
        // Counts every conversation, the hidden notice one included.
        iv_xiaoxiZW.setVisibility(ConversationManagerKit.getInstance().getConversations().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void startChat(ChatInfo chatInfo) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    /**
     * 全部标为已读
     */
    @OnClick(R.id.rl_messageYD)
    public void rl_messageYD() {
        // Skips conversations with nothing unread. One-to-one chats are marked by user id and
        // groups by group id; the null callback ignores the outcome.
        for (V2TIMConversation conversation : ConversationManagerKit.getInstance().getConversations()) {
            if (conversation.getUnreadCount() == 0) {
                continue;
            }
            if (conversation.getType() == V2TIMConversation.V2TIM_C2C) {
                V2TIMManager.getMessageManager().markC2CMessageAsRead(conversation.getUserID(), null);
            } else {
                V2TIMManager.getMessageManager().markGroupMessageAsRead(conversation.getGroupID(), null);
            }
        }
    }

    @OnClick(R.id.ll_systemMessage)
    public void ll_systemMessage() {
        String systemCode = SharedPreferencesUtils.getString(getActivity(), "gftongzhicode", "");
        // With no notice account stored there is nothing to open.
        if (TextUtils.isEmpty(systemCode)) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(systemCode);
        chatInfo.setChatName("系统消息");
        startChat(chatInfo);
    }
}
