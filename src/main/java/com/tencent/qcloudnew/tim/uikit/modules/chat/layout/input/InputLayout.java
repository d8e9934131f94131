/*
 * Input bar that turns trimmed, non-blank text into a text MessageInfo and hands it to the
 * MessageHandler. A gift button posts an EventBus event with the current chat id for the chat page
 * to handle. Both setChatInfo and setMessageHandler must be called before the buttons do anything
 * useful.
 */
package com.tencent.qcloudnew.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.modules.message.Message1V1SendGiftsEven;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloudnew.tim.uikit.modules.message.MessageInfoUtil;
import com.torteren.nightchat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入栏：文字输入、发送、单聊送礼按钮
 */
public class InputLayout extends LinearLayout {
    private final EditText mTextInput;
    private final View mGiftBtn;
    private MessageHandler mMessageHandler;
    private ChatInfo mChatInfo;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_input_layout, this);
        mTextInput = findViewById(R.id.tuikit_input_text);
        mGiftBtn = findViewById(R.id.tuikit_gift_btn);
        // Trims first, then drops blank text or a missing handler; for example "  hi " sends "hi"
        // and "   " sends nothing. The field is cleared right after the hand-off, before the send
        // result is known.
        findViewById(R.id.tuikit_send_btn).setOnClickListener(v -> {
            String text = mTextInput.getText().toString().trim();
            if (TextUtils.isEmpty(text) || mMessageHandler == null) {
                return;
            }
            mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
            mTextInput.setText("");
        });
        // 送礼由聊天页面弹出礼物面板
        mGiftBtn.setOnClickListener(v -> EventBus.getDefault().post(new Message1V1SendGiftsEven(mChatInfo.getId())));
    }

    /**
     * Must be set before the gift button is tapped, because its click reads mChatInfo.getId().
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public MessageHandler getmMessageHandler() {
        return mMessageHandler;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button gives its space back to the row.
     */
    public void isShowGifsBtn(boolean show) {
        mGiftBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives each built message; ChatLayout.initDefault supplies its own sendMessage here.
     */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
