/*
 * Two-button confirmation dialog whose message and callbacks are handed in through setters before
 * it is shown, and onCreateDialog wires them into the confirm layout. Neither button dismisses the
 * dialog here, so each listener decides whether to close it. A button with no listener does
 * nothing.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TextView;

import com.torteren.nightchat.R;

/** A yes/no question, e.g. the owner's invitation onto a seat. */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * Read only when the dialog is built, so calling setMessage after showing does not change the
     * visible text.
     */
    private String mMessage;
    private PositiveClickListener mPositiveClickListener;
    private NegativeClickListener mNegativeClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.trtc_dialog_confirm);
        ((TextView) dialog.findViewById(R.id.trtc_tv_confirm_message)).setText(mMessage);
        dialog.findViewById(R.id.trtc_btn_confirm_positive).setOnClickListener(v -> {
            if (mPositiveClickListener != null) mPositiveClickListener.onClick();
        });
        dialog.findViewById(R.id.trtc_btn_confirm_negative).setOnClickListener(v -> {
            if (mNegativeClickListener != null) mNegativeClickListener.onClick();
        });
        return dialog;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setPositiveClickListener(PositiveClickListener listener) {
        mPositiveClickListener = listener;
    }

    public void setNegativeClickListener(NegativeClickListener listener) {
        mNegativeClickListener = listener;
    }

    public interface PositiveClickListener {
        void onClick();
    }

    public interface NegativeClickListener {
        void onClick();
    }
}
