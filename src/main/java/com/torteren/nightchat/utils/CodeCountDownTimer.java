/*
 * CountDownTimer that disables a button and shows the remaining seconds on each tick, then
 * re-enables it with a retry label when time runs out.
 */
package com.torteren.nightchat.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Locks the "get code" button and counts the seconds down on it until a new code may be asked.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final Button mButton;

    public CodeCountDownTimer(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounds up so the label does not drop a second early: 59001 ms gives 60, 59000 ms gives
        // 59.
        mButton.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取验证码");
    }
}
