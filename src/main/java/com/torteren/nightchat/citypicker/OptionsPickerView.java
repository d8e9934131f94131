package com.torteren.nightchat.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.NumberPicker;

import com.torteren.nightchat.R;
import com.torteren.nightchat.dialog.DatePickerDialog;

import java.util.List;

/**
 * A bottom sheet with one wheel of options and 取消/确定; 确定 hands the chosen index on.
 */
public class OptionsPickerView extends Dialog {
    private final NumberPicker wheel;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wheel = new NumberPicker(context);
        wheel.setId(R.id.np_options);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        DatePickerDialog.sheet(context, this, wheel, () -> {
        }, () -> {
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0);
            }
        });
    }

    public void setPicker(List<String> options) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(options.size() - 1, 0));
        wheel.setDisplayedValues(options.toArray(new String[0]));
        wheel.setWrapSelectorWheel(false);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
