/*
 * Extension helpers that size the screen, show toasts, convert dp and sp to pixels, inflate
 * layouts, find the hosting Activity and read the app label. Both toast overloads end in
 * updateOrCreateToast on the main thread and share the one sToast slot, so a new toast cancels any
 * still showing. The unit and resource helpers read from Kommon.context, not from a caller's
 * Context.
 */
package com.dalnoza.kommon.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalnoza.kommon.app.Kommon
import com.dalnoza.kommon.util.AppExecutors
import java.util.Locale

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels
val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

private var sToast: Toast? = null

@JvmOverloads
fun Context.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    if (isMainThread) {
        updateOrCreateToast(text, duration)
    } else AppExecutors.mainThread.execute {
        updateOrCreateToast(text, duration)
    }
}

private fun Context.updateOrCreateToast(text: CharSequence, duration: Int) {
    sToast?.cancel()
    // Uses applicationContext so the toast holds no reference to an Activity caller.
    sToast = Toast.makeText(applicationContext, text, duration).apply { show() }
}

@JvmOverloads
fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    // Text is resolved on the calling thread before any hand-off to the main thread.
    val text = getText(resId)
    if (isMainThread) {
        updateOrCreateToast(text, duration)
    } else AppExecutors.mainThread.execute {
        updateOrCreateToast(text, duration)
    }
}

fun Context.showToast(message: String, vararg args: Any?) {
    // Formats only when args are given, so a message with a bare % and no args passes through
    // unchanged; showToast("%d items", 3) shows 3 items.
    val msg = if (args.isNotEmpty()) String.format(Locale.ENGLISH, message, *args) else message
    toast(msg)
}

fun resDrawable(resId: Int) = ContextCompat.getDrawable(Kommon.context, resId)

fun resColor(resId: Int) = ContextCompat.getColor(Kommon.context, resId)


fun dpF(dp: Float): Float {
    val metrics = Kommon.context.resources.displayMetrics
    return (dp * (metrics.density))
}

fun dpI(dp: Int): Int {
    // Adds 0.5 before truncating in order to round: 10 dp at density 2.625 is 26.25, plus 0.5
    // gives 26.75, truncated to 26.
    return (dpF(dp.toFloat()) + 0.5f).toInt()
}

fun spF(dp: Float): Float {
    val metrics = Kommon.context.resources.displayMetrics
    return (dp * (metrics.scaledDensity))
}

fun spI(dp: Int): Int {
    return (spF(dp.toFloat()) + 0.5f).toInt()
}

fun dimen(@DimenRes resId: Int): Int {
    return Kommon.context.resources.getDimensionPixelSize(resId)
}

/**
 * Unchecked cast: asking for the wrong V fails with ClassCastException where the result is used.
 */
@JvmOverloads
fun <V : View> Context.inflate(
    resource: Int,
    root: ViewGroup? = null,
    attachToRoot: Boolean = false
): V = LayoutInflater.from(this)
    .inflate(resource, root, attachToRoot) as V

fun Context.findActivity(): Activity? {
    var context: Context? = this
    // Unwraps at most four ContextWrapper layers; a context that is neither a wrapper nor an
    // Activity is left as it is, and a result that is not an Activity gives null.
    for (i in 0..3) {
        if (context == null || context is Activity) {
            break
        } else if (context is ContextWrapper) {
            context = context.baseContext
        }
    }
    return context as? Activity
}

fun Context.getAppName(): String {
    try {
        val pm: PackageManager = packageManager
        val packageInfo: PackageInfo = pm.getPackageInfo(packageName, 0)
        val labelRes = packageInfo.applicationInfo!!.labelRes
        return resources.getString(labelRes)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        return packageName
    }
}
