/*
 * Styles an Activity's status and navigation bars, and inject() picks one implementation per call
 * from the SDK level and device. On M and above it uses the M variant. On Lollipop it uses the
 * Lollipop variant, unless DeviceUtil.isHuawei() is true, which selects the KitKat variant. KitKat
 * uses the KitKat variant, and anything older gets a no-op. The KitKat variant imitates coloured
 * bars by making the system bars translucent and placing tagged coloured views in the decor view.
 * The later variants set the window's own bar colours and layout flags, and light-status handling
 * falls back to MIUI and Meizu reflection.
 */
package com.dalnoza.kommon.system

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import com.dalnoza.kommon.extensions.getTAG
import com.dalnoza.kommon.util.DeviceUtil

import java.lang.reflect.InvocationTargetException

class SystemCompatDelegate private constructor() {

    private object InstanceHolder {
        /**
         * The holder object and lazy delegate build the singleton only on first access through
         * instance. Kotlin's default lazy is synchronized.
         */
        val sInstance: SystemCompatDelegate by lazy { SystemCompatDelegate() }
    }

    /**
     * Each call creates a new ISystemBar. For example, API 23 gives SystemBarMImpl, API 22 on a
     * Huawei device gives SystemBarKitkatImpl, and API 22 elsewhere gives SystemBarLollipopImpl.
     */
    internal fun inject(): ISystemBar {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> SystemBarMImpl()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> if (DeviceUtil.isHuawei()) SystemBarKitkatImpl() else SystemBarLollipopImpl()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> SystemBarKitkatImpl()
            else -> object : BaseSystemBarImpl() {}
        }
    }

    interface ISystemBar {
        fun setTranslucentStatus(activity: Activity)


        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun setStatusBarColor(activity: Activity, color: Int)

        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun setLightStatusBar(activity: Activity, lightStatus: Boolean)

        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun setNavigationBarColor(activity: Activity, color: Int)
    }

    /**
     * Provides no-op defaults, used directly below KitKat and as the base for the other variants.
     */
    abstract class BaseSystemBarImpl : ISystemBar {

        override fun setTranslucentStatus(activity: Activity) {

        }

        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        override fun setStatusBarColor(activity: Activity, color: Int) {

        }

        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        override fun setLightStatusBar(activity: Activity, lightStatus: Boolean) {

        }

        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        override fun setNavigationBarColor(activity: Activity, color: Int) {

        }

    }

    private open class SystemBarKitkatImpl : BaseSystemBarImpl() {

        override fun setTranslucentStatus(activity: Activity) {
            activity.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }


        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        override fun setStatusBarColor(activity: Activity, color: Int) {
            activity.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorViewGroup = decorView as ViewGroup
                // The tag lookup makes repeated calls reuse one view instead of stacking new ones,
                // so later calls only change its colour.
                val fakeStatusBarView = decorViewGroup.findViewWithTag<View>(STATUS_BAR_VIEW_TAG)
                val statusBarView = if (fakeStatusBarView == null) {
                    // The view is built reflectively through its Context constructor, which is
                    // where the declared reflection exceptions can come from.
                    View::class.java.getConstructor(Context::class.java)
                        .newInstance(decorViewGroup.context)
                        .also {
                            val statusBarHeight = activity.getStatusBarHeight()
                            it.tag = STATUS_BAR_VIEW_TAG
                            // The view's height is the status bar height, and it is pinned to the
                            // top of the decor view.
                            it.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
                                .apply { gravity = Gravity.TOP }

                            decorViewGroup.addView(it)
                        }
                } else {
                    fakeStatusBarView // 已添加过即复用
                }
                statusBarView.setBackgroundColor(color)
            }
        }

        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        override fun setLightStatusBar(activity: Activity, lightStatus: Boolean) {
            activity.window?.apply {
                // MIUI is checked before Meizu. Other devices on Lollipop or higher get
                // compat_status_color as the status colour instead of dark icons, and other KitKat
                // devices get no change. When a subclass calls this method, setStatusBarColor
                // dispatches to that subclass's override.
                if (DeviceUtil.isMIUI()) {
                    setMIUILightStatusBar(this, lightStatus)
                } else if (DeviceUtil.isMeizu()) {
                    setMeizuLightStatusBar(this, lightStatus)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setStatusBarColor(activity, compat_status_color)
                }
            }
        }

        /**
         * 小米
         */
        private fun setMIUILightStatusBar(window: Window, lightStatusBar: Boolean) {
            val clazz = window.javaClass
            try {
                val layoutParams = Class.forName(
                    "android.view.MiuiWindowManager${'$'}LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                // The field is static, so the object passed to getInt is ignored.
                val darkModeFlag = field.getInt(layoutParams)
                val miuiExtraFlag = clazz.getMethod("setExtraFlags", Int::class.java,
                    Int::class.java)
                // The dark-mode flag is always the second argument. The first argument is the flag
                // when the status bar is light and 0 otherwise.
                miuiExtraFlag.invoke(
                    window,
                    if (lightStatusBar) darkModeFlag else 0,
                    darkModeFlag
                )
            } catch (e: Exception) {
                Log.e(this.getTAG(), "setMIUILightStatusBar", e)
            }
        }

        /**
         * 魅族
         */
        private fun setMeizuLightStatusBar(window: Window, lightStatusBar: Boolean) {
            val lp = window.attributes
            try {
                val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The flag field is static and read with a null receiver. Its bit is then set or
                // cleared in this window's meizuFlags, leaving the other bits as they are.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = if (lightStatusBar) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // Assigning the attributes back applies the changed flags to the window.
                window.attributes = lp
                darkFlag.isAccessible = false
                meizuFlags.isAccessible = false
            } catch (e: Exception) {
                Log.e(this.getTAG(), "setMeizuLightStatusBar", e)
            }
        }

        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        override fun setNavigationBarColor(activity: Activity, color: Int) {
            activity.window?.apply {
                // The translucent flag lets content extend under the navigation bar, which the
                // bottom-pinned view then colours.
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                val navigationBarHeight = activity.getNavigationBarHeight()
                val decorViewGroup = decorView as ViewGroup
                val fakeNavigationBarView = decorViewGroup.findViewWithTag<View>(NAVIGATION_BAR_VIEW_TAG)
                val navigationBarView = if (fakeNavigationBarView == null) {
                    View::class.java.getConstructor(Context::class.java)
                        .newInstance(decorViewGroup.context)
                        .also {
                            val height = navigationBarHeight
                            it.tag = NAVIGATION_BAR_VIEW_TAG
                            it.layoutParams =
                                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                                    .apply { gravity = Gravity.BOTTOM }

                            decorViewGroup.addView(it)
                        }
                } else {
                    fakeNavigationBarView // 已添加过即复用
                }
                navigationBarView.setBackgroundColor(color)

                activity.findViewById<ViewGroup>(android.R.id.content)?.run {
                    val childAt: View? =
                        getChildAt(0)
                    if (childAt != null) {//获得Activity根布局第一个View
                        val childAtLayoutParams = childAt.layoutParams
                        if (childAtLayoutParams != null && childAtLayoutParams is FrameLayout.LayoutParams) {
                            if (childAtLayoutParams.bottomMargin < navigationBarHeight && childAtLayoutParams.height != navigationBarHeight) {
                                // fitsSystemWindows is turned off on that child before the margin
                                // is added, so its inset handling does not also apply to it.
                                internalSetFitSystemWindows(this@apply, false)
                                childAtLayoutParams.bottomMargin += navigationBarHeight
                                childAt.layoutParams = childAtLayoutParams
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On Lollipop, a translucent status bar is done by setting a fully transparent status colour.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private open class SystemBarLollipopImpl : SystemBarKitkatImpl() {

        override fun setTranslucentStatus(activity: Activity) {
            setStatusBarColor(activity, Color.TRANSPARENT);
        }


        override fun setStatusBarColor(activity: Activity, color: Int) {
            activity.window?.apply {
                // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
                // because the window colour setter only takes effect under those flags.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Any alpha below 255, such as Color.TRANSPARENT with alpha 0, extends the layout
                // under the status bar. Opaque colours leave the layout flags as they are, and
                // flags added earlier are not removed here.
                if(Color.alpha(color) != 255) {//有透明度
                    decorView.systemUiVisibility = //添加 布局 铺满 状态栏，且允许和状态栏重叠。
                        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                // This resolves to Window.setStatusBarColor on the apply receiver, not to this
                // method.
                setStatusBarColor(color)
            }
        }

        override fun setNavigationBarColor(activity: Activity, color: Int) {
            activity.window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Here a colour with alpha below 255 lets the layout extend behind the navigation
                // bar.
                if(Color.alpha(color) != 255) {//有透明度
                    decorView.systemUiVisibility = //添加 布局 铺满 虚拟按键，且允许和虚拟按键重叠。
                        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                }
                navigationBarColor = color
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private class SystemBarMImpl : SystemBarLollipopImpl() {

        override fun setStatusBarColor(activity: Activity, color: Int) {
            super.setStatusBarColor(activity, color)
            // After the Lollipop handling, any foreground drawable on the content view is cleared.
            // View.foreground on a plain View is available from M.
            activity.findViewById<View>(android.R.id.content)?.let {
                it.foreground = null
            }
        }

        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        override fun setLightStatusBar(activity: Activity, lightStatus: Boolean) {
            activity.window?.run {
                decorView?.let {
                    // Sets or clears only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark status
                    // icons, and keeps every other visibility bit.
                    var systemUiVisibility = it.systemUiVisibility
                    systemUiVisibility = if (lightStatus) {// 白色状态栏
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                    it.systemUiVisibility = systemUiVisibility

                    if (DeviceUtil.isMIUI()) {//小米6.0 依然兼容 miui 方案
                        // On MIUI, the KitKat implementation also runs, because the Lollipop
                        // variant does not override this method, and it applies the MIUI
                        // reflection as well.
                        super.setLightStatusBar(activity, lightStatus)
                    }
                }
            }
        }
    }


    companion object {

        private const val STATUS_BAR_VIEW_TAG = "StatusBarView"
        private val compat_status_color = Color.parseColor("#33000000")
        private const val NAVIGATION_BAR_VIEW_TAG = "NavigationBarView"

        val instance: SystemCompatDelegate
            get() = InstanceHolder.sInstance

        /**
         * 设置 content 第一个子 View 的 fitsSystemWindows
         */
        private fun internalSetFitSystemWindows(window: Window, fitSystemWindows: Boolean = false) {
            window.findViewById<ViewGroup>(android.R.id.content)?.let {
                it.getChildAt(0)?.let { view ->
                    view.fitsSystemWindows = fitSystemWindows
                }
            }
        }
    }
}
