package com.dalnoza.kommon.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

var TextView.drawableLeft: Drawable?
    get() {
        // compoundDrawables is ordered left, top, right, bottom, so index 0 is the left drawable.
        return compoundDrawables[0]
    }
    set(value) {
        // The other three sides are read back and passed again, so only this side changes. All
        // four drawables get their intrinsic size as bounds.
        setCompoundDrawablesWithIntrinsicBounds(value, drawableTop, drawableRight, drawableBottom)
    }
var TextView.drawableTop: Drawable?
    get() {
        return compoundDrawables[1]
    }
    set(value) {
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, value, drawableRight, drawableBottom)
    }
var TextView.drawableRight: Drawable?
    get() {
        return compoundDrawables[2]
    }
    set(value) {
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, value, drawableBottom)
    }
var TextView.drawableBottom: Drawable?
    get() {
        return compoundDrawables[3]
    }
    set(value) {
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, value)
    }

/**
 * whether text is null or empty, will set [View.GONE] for this [TextView].
 * otherwise set content and set [View.VISIBLE].
 * @param cs content
 */
inline fun TextView.textOrHide(cs: CharSequence?) {
    // When hidden, the previous text stays in the view; it is not cleared.
    if (cs.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        text = cs
    }
}

/**
 * Formats [s] with [arg] and applies [whats] to the first occurrence of [arg] in the result.
 */
fun TextView.setFormatSpan(s: String, arg: Any, vararg whats: CharacterStyle) {
    val source = String.format(s, arg)
    val ssb = SpannableStringBuilder(source)
    val searchKey = arg.toString()
    // The formatted result must contain arg.toString(), matched case-sensitively. If it does not,
    // fromIndex is -1 and the text is set without spans.
    val fromIndex = ssb.indexOf(searchKey, 0, false)
    val toIndex = fromIndex + searchKey.length
    if (fromIndex >= 0) {
        for (what in whats) {
            ssb.setSpan(what, fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = ssb
}

/**
 * Shortens the text (or the view's own text when [s] is null) with a trailing ellipsis
 * until it fits into [maxWidth] pixels.
 */
fun TextView.autoSplitText(maxWidth: Int, s: String? = null): String {
    var showText = s ?: text?.toString() ?: ""
    var textStringBuilder: StringBuilder
    val textLength = paint.measureText(showText)
    if (textLength <= maxWidth) return showText
    textStringBuilder = StringBuilder(showText)
    // Characters are dropped from the end, one at a time, until the rest plus "…" fits. For
    // "abcdef", dropping "f" first tests "abcde…". At least the first character is always kept. If
    // even that with "…" is too wide, the first character is returned with no ellipsis.
    for (i in showText.length - 1 downTo 1) {
        textStringBuilder.deleteCharAt(i)
        if (paint.measureText(textStringBuilder.toString() + "…") <= maxWidth) {
            textStringBuilder.append("…")
            break
        }
    }
    return textStringBuilder.toString()
}

// 软键盘相关扩展函数

/**
 * 在当前输入框 打开键盘
 */
fun EditText.openSoftKeyboard() {
    // Focus is requested first so the input method is shown for this field.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
        this,
        0
    )
}

/**
 * 在当前输入框 关闭键盘
 */
fun EditText.closeSoftKeyboard() {
    clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { manager ->
        windowToken?.let {
            manager.hideSoftInputFromWindow(
                it,
                0
            )
        }
    }
}
