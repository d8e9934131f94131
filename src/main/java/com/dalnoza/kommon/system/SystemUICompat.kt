/*
 * Facade for status bar and navigation bar changes that delegates to an ISystemBar implementation
 * taken from SystemCompatDelegate on first use. sTranslucentStatus gates both translucency and
 * immersive padding; it starts true on KitKat and above, and callers may change it.
 * setImmerseLayout pushes views down by the status bar height and tags each view so repeated calls
 * don't pad it twice.
 */
package com.dalnoza.kommon.system

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import com.dalnoza.kommon.R
import com.dalnoza.kommon.extensions.padTop
import java.lang.reflect.InvocationTargetException

object SystemUICompat {

    @JvmField
    var sTranslucentStatus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    /**
     * Kotlin's default lazy is synchronized, so inject() runs once, on the first bar call.
     */
    private val IMPL: SystemCompatDelegate.ISystemBar by lazy {
        SystemCompatDelegate.instance.inject()
    }

    fun setTranslucentStatus(activity: Activity) {
        if (!sTranslucentStatus) return
        IMPL.setTranslucentStatus(activity)
    }

    /**
     * Immerse
     *
     * @param context 上下文
     * @param views   view（多个）
     */
    fun setImmerseLayout(context: Context?, vararg views: View?) {
        if (sTranslucentStatus && context != null) {
            val statusHeight = context.getStatusBarHeight()
            for (view in views) {
                // The tag makes padding idempotent per view: with a status height of 72, padTop 0
                // becomes 72 on the first call and stays 72 on later calls.
                if (view != null && view.getTag(R.id.compat_tag_immersive) != true) {
                    view.padTop += statusHeight
                    view.setTag(R.id.compat_tag_immersive, true)
                }
            }
        }
    }

    @Throws(
        IllegalAccessException::class, InstantiationException::class,
        NoSuchMethodException::class, InvocationTargetException::class
    )
    /**
     * Unlike setTranslucentStatus, this and the other bar calls ignore sTranslucentStatus and go
     * straight to the implementation.
     */
    fun setStatusBarColor(activity: Activity, color: Int) {
        IMPL.setStatusBarColor(activity, color)
    }

    @Throws(
        IllegalAccessException::class, InstantiationException::class,
        NoSuchMethodException::class, InvocationTargetException::class
    )
    fun setLightStatusBar(activity: Activity, lightStatusBar: Boolean) {
        IMPL.setLightStatusBar(activity, lightStatusBar)
    }

    @Throws(
        IllegalAccessException::class, InstantiationException::class,
        NoSuchMethodException::class, InvocationTargetException::class
    )
    fun setNavigationBarColor(activity: Activity, color: Int) {
        IMPL.setNavigationBarColor(activity, color)
    }
}
