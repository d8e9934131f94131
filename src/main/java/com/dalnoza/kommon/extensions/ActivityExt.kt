/*
 * Helpers on Activity and FragmentManager for screen size, the soft keyboard, view lookup,
 * fragment transactions and ViewModel retrieval. They keep no state of their own and act only on
 * the receiver's window, focus, fragment manager or ViewModel store.
 */
package com.dalnoza.kommon.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 获取屏幕信息
 */
val Activity.realScreenSize: Point
    get() {
        val point = Point()
        val display = (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay
        if (display != null) {
            // From API 17, getRealSize gives the full display including system bars; if it throws,
            // getSize gives the smaller area left to the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    display.getRealSize(point)
                    return point
                } catch (e: Exception) {
                    e.printStackTrace()
                    display.getSize(point)
                    return point
                }

            }
        }
        // Reached below API 17 or when no WindowManager display is available.
        point.set(screenWidth, screenHeight)
        return point
    }

fun Activity.openSoftKeyboard(editText: EditText) {
    // Focus is requested first because showSoftInput targets the focused view.
    editText.requestFocus()
    val inputManager: InputMethodManager? =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputManager?.showSoftInput(editText, 0)
}

fun Activity.closeSoftKeyboard() {
    // Only when some view has focus:
    this.currentFocus?.let {
        it.clearFocus()
        val inputManager: InputMethodManager? =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Hiding needs the view's window token; a view not attached to a window has none, and then
        // nothing happens.
        it.windowToken?.let { token -> inputManager?.hideSoftInputFromWindow(token, 0) }
    }
}

/**
 * 简化findViewById(id)
 * @param id view.id
 *
 * @return view
 * */
fun <T : View> Activity.find(@IdRes id: Int): T {
    // Throws NullPointerException when no view has this id; use findOrNull where the view may be
    // absent.
    return findViewById<T>(id)!!
}

/**
 * 简化findViewById(id)，并支持空指针
 * @param id view.id
 *
 * @return view
 * */
fun <T : View> Activity.findOrNull(@IdRes id: Int): T? {
    return findViewById<T>(id)
}

val Activity.decorView: ViewGroup? get() = window?.decorView as? ViewGroup

val Activity.contentView: ViewGroup? get() = findOrNull<ViewGroup>(android.R.id.content)

/**
 * 简化FragmentManager事务，默认调用commitAllowingStateLoss()方法
 *
 * @param action 具体事务
 * */
inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    // commitAllowingStateLoss does not throw after state is saved, but the change can be lost if
    // the activity is restored.
    beginTransaction().apply {
        action(this)
    }.commitAllowingStateLoss()
}

/**
 * 简化FragmentManager事务，立即执行
 *
 * @param action 具体事务
 * */
inline fun FragmentManager.transactNow(action: FragmentTransaction.() -> Unit) {
    // Runs synchronously; commitNow throws if the action calls addToBackStack.
    beginTransaction().apply {
        action(this)
    }.commitNowAllowingStateLoss()
}

//region ViewModelExt
inline fun <reified T : ViewModel> FragmentActivity.obtainViewModel(): T =
        ViewModelProvider(this).get(T::class.java)

/**
 * Scoped to the activity, so repeated calls return the same instance, which survives configuration
 * changes.
 */
fun <T : ViewModel> FragmentActivity.obtainViewModel(clazz: Class<T>): T =
        ViewModelProvider(this).get(clazz)
//endregion
