package com.tencent.qcloudnew.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloudnew.tim.uikit.modules.MessageListUpdataEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表与未读总数。会话变化时通知未读监听并发出 MessageListUpdataEvent
 */
public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final List<V2TIMConversation> mConversations = new ArrayList<>();
    private final List<MessageUnreadWatcher> mUnreadWatchers = new ArrayList<>();
    private final List<Runnable> mDataWatchers = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void loadConversation(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                mConversations.clear();
                mConversations.addAll(result.getConversationList());
                changed(false);
                if (callBack != null) {
                    callBack.onSuccess(mConversations);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("ConversationManagerKit", code, desc);
                }
            }
        });
    }

    /**
     * 新会话或会话变化（新消息、已读）
     */
    public void onRefreshConversation(List<V2TIMConversation> list) {
        for (V2TIMConversation c : list) {
            for (int i = 0; i < mConversations.size(); i++) {
                if (mConversations.get(i).getConversationID().equals(c.getConversationID())) {
                    mConversations.remove(i);
                    break;
                }
            }
            mConversations.add(c);
        }
        mConversations.sort((a, b) -> Long.compare(time(b), time(a)));
        changed(true);
    }

    private static long time(V2TIMConversation c) {
        return c.getLastMessage() == null ? 0 : c.getLastMessage().getTimestamp();
    }

    private void changed(boolean post) {
        int total = getUnreadTotal();
        for (MessageUnreadWatcher w : new ArrayList<>(mUnreadWatchers)) {
            w.updateUnread(total);
        }
        for (Runnable r : new ArrayList<>(mDataWatchers)) {
            r.run();
        }
        if (post) {
            EventBus.getDefault().post(new MessageListUpdataEvent());
        }
    }

    public List<V2TIMConversation> getConversations() {
        return mConversations;
    }

    public int getUnreadTotal() {
        int total = 0;
        for (V2TIMConversation c : mConversations) {
            total += c.getUnreadCount();
        }
        return total;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
            watcher.updateUnread(getUnreadTotal());
        }
    }

    void addDataWatcher(Runnable watcher) {
        mDataWatchers.add(watcher);
    }

    void removeDataWatcher(Runnable watcher) {
        mDataWatchers.remove(watcher);
    }

    /**
     * 登出时清空
     */
    public void destroyConversation() {
        mConversations.clear();
        mUnreadWatchers.clear();
        changed(false);
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
