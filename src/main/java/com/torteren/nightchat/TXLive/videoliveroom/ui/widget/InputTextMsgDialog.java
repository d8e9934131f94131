/*
 * A bottom-anchored dialog for typing a room message. Both the send button and the keyboard's send
 * action run send(). It trims the text, passes it to the listener with the danmaku checkbox state,
 * then clears the field and closes the dialog. The views exist only after onCreate, so send()
 * depends on the dialog having been shown.
 */
package com.torteren.nightchat.TXLive.videoliveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torteren.nightchat.R;

/**
 * The chat input at the bottom of a room: the text, a danmaku switch and a send button.
 */
public class InputTextMsgDialog extends Dialog {
    private OnTextSendListener mOnTextSendListener;
    private EditText mEditText;
    private CheckBox mDanmuSwitch;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trtc_dialog_input_text);
        getWindow().setGravity(Gravity.BOTTOM);
        mEditText = findViewById(R.id.trtc_et_input_message);
        mDanmuSwitch = findViewById(R.id.trtc_cb_danmu);
        findViewById(R.id.trtc_btn_send).setOnClickListener(v -> send());
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the send action is handled, and returning false leaves other editor actions to
            // their default handling.
            if (actionId != EditorInfo.IME_ACTION_SEND) return false;
            send();
            return true;
        });
    }

    private void send() {
        // The trimmed text may be empty, and it is still passed on, so the listener must reject
        // blank messages itself.
        String msg = mEditText.getText().toString().trim();
        if (mOnTextSendListener != null) mOnTextSendListener.onTextSend(msg, mDanmuSwitch.isChecked());
        // Clearing before dismiss means the next time the dialog opens, the field starts empty.
        mEditText.setText("");
        dismiss();
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }
}
