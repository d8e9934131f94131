/*
 * EditText for a six-digit number that never draws its own text or cursor and instead draws six
 * rounded boxes, outlined in checkedColor up to the typed length and defaultColor after, with a
 * dot in each filled box. A length filter caps input at six, and every text change redraws and
 * forwards the full text to the listener. Box width is derived from the view width, the spacing
 * and the stroke; setSpace, setRound and the colour setters do not invalidate, so call them before
 * the first draw or redraw afterwards.
 */
package com.torteren.nightchat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A digit password typed into a row of boxes, one dot per digit typed.
 */
public class PwdEditText extends AppCompatEditText {
    /**
     * Used by the length filter, the drawing loop and getTextLength, so all three agree.
     */
    private static final int TEXT_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int round;
    private int space;
    private int checkedColor = Color.DKGRAY;
    private int defaultColor = Color.LTGRAY;
    private OnTextChangeListener onTextChangeListener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Numeric password input so the keyboard offers digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke; half of it is inset at each edge so no outline is clipped.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the typed text itself is not drawn; only boxes and dots
        // show.
        int length = getText() == null ? 0 : getText().length();
        float stroke = borderPaint.getStrokeWidth();
        // The width minus five gaps and one stroke, split six ways: width 600, space 10 and stroke
        // 4 give (600 - 50 - 4) / 6 = 91 px per box.
        float size = (getWidth() - space * (TEXT_LENGTH - 1) - stroke) / (float) TEXT_LENGTH;
        for (int i = 0; i < TEXT_LENGTH; i++) {
            // Half a stroke of offset keeps the first box's left outline inside the view.
            float left = stroke / 2 + i * (size + space);
            box.set(left, stroke / 2, left + size, getHeight() - stroke / 2);
            borderPaint.setColor(i < length ? checkedColor : defaultColor);
            canvas.drawRoundRect(box, round, round, borderPaint);
            if (i < length) {
                // The dot radius is an eighth of the box's shorter side.
                canvas.drawCircle(box.centerX(), box.centerY(), Math.min(size, box.height()) / 8, dotPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // This can run from the superclass constructor, before any listener is set.
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(text.toString());
        }
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setcheckedColorColor(int color) {
        checkedColor = color;
    }

    public void setdefaultColorColor(int color) {
        defaultColor = color;
    }

    public int getTextLength() {
        return TEXT_LENGTH;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
