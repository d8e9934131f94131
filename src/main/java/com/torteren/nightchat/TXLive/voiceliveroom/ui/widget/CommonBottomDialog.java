/*
 * Bottom sheet built in code from a list of labels, each reporting its position and label to one
 * listener, followed by a cancel row that only closes the sheet.
 */
package com.torteren.nightchat.TXLive.voiceliveroom.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torteren.nightchat.R;

/** A sheet of buttons from the bottom, with 取消 last. */
public class CommonBottomDialog extends BottomSheetDialog {
    public CommonBottomDialog(Context context) {
        super(context);
    }

    public void setButton(OnButtonClickListener listener, String... names) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Makes one extra pass for the cancel row: names {"A","B"} give rows 0 and 1, then i = 2
        // becomes 取消.
        for (int i = 0; i <= names.length; i++) {
            final int position = i;
            TextView button = new TextView(getContext());
            button.setId(i < names.length ? R.id.tv_sheetButton : R.id.tv_sheetCancel);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 40, 0, 40);
            button.setTextSize(16);
            if (i < names.length) {
                button.setText(names[i]);
                // A named row does not dismiss the sheet, so the listener must do that; each call
                // to setButton replaces the whole content.
                button.setOnClickListener(v -> listener.onClick(position, names[position]));
            } else {
                button.setText("取消");
                button.setOnClickListener(v -> dismiss());
            }
            layout.addView(button);
        }
        setContentView(layout);
    }

    public interface OnButtonClickListener {
        void onClick(int position, String name);
    }
}
