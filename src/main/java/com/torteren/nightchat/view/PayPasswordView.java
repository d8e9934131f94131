/*
 * Vertical sheet with a title and a PwdEditText whose sizes come from a 20 dp padding unit:
 * spacing half of it, corner radius a quarter, height twice it. It listens to every text change
 * and calls passwordCallBack once the text reaches the edit text's fixed length.
 */
package com.torteren.nightchat.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.nightchat.R;

/**
 * The pay password sheet: once all six digits are typed it hands the password to its listener.
 */
public class PayPasswordView extends LinearLayout {
    private PasswordCallListener passwordCallListener;

    public PayPasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        final PwdEditText pwdEditText = new PwdEditText(context, null);
        // A resource id lets the framework save and restore the edit text's state when the view is
        // recreated.
        pwdEditText.setId(R.id.et_PwdEditText);
        pwdEditText.setSpace(padding / 2);
        pwdEditText.setRound(padding / 4);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, padding * 2);
        lp.topMargin = padding;
        addView(pwdEditText, lp);
        pwdEditText.setOnTextChangeListener(text -> {
            // Comparing with getTextLength keeps the length rule in PwdEditText; with six digits
            // the callback fires on the sixth, and again if a digit is deleted and retyped.
            if (text.length() == pwdEditText.getTextLength() && passwordCallListener != null) {
                passwordCallListener.passwordCallBack(text);
            }
        });
    }

    public void setPasswordCallListener(PasswordCallListener listener) {
        passwordCallListener = listener;
    }

    public interface PasswordCallListener {
        void passwordCallBack(String pass);
    }
}
