/*
 * Reads status bar and navigation bar heights and checks whether a navigation bar is shown.
 * Heights are cached in file-level variables, where zero means "not found yet", so a lookup that
 * fails is retried on every call.
 */
package com.dalnoza.kommon.system

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build

private var sStatusBarHeight = 0
private var sNavigationBar = 0

fun Context.getStatusBarHeight(): Int {
    if (sStatusBarHeight == 0) {
        // Reads the platform dimen resource; an identifier of 0 means it is absent.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) sStatusBarHeight = resources.getDimensionPixelSize(resourceId)
        // The fallback needs a window, so it only applies when the context is an Activity; the
        // visible frame's top edge is taken as the bar height.
        if (sStatusBarHeight <= 0 && this is Activity) {
            val r = Rect()
            val window = window
            window.decorView.getWindowVisibleDisplayFrame(r)
            if (r.top > 0) {
                sStatusBarHeight = r.top
            }
        }
    }
    return sStatusBarHeight
}

fun Context.getNavigationBarHeight(): Int {
    if (sNavigationBar == 0) {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            sNavigationBar = resources.getDimensionPixelSize(resourceId)
        }
    }
    return sNavigationBar
}

/**
 * 判断是否存在 NavigationBar
 */
fun Activity.isNavigationBarShow(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        val manager = windowManager
        val defaultDisplay = manager.defaultDisplay
        val size = Point()
        val realSize = Point()
        defaultDisplay.getSize(size)
        defaultDisplay.getRealSize(realSize)
        // A real height larger than the usable height, e.g. 2340 versus 2200, is taken as a shown
        // navigation bar.
        if (realSize.y != size.y) {
            return true
        }
    } else {
        val rect = Rect()
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(rect)
        val height = decorView.height
        // On older APIs, a visible frame ending above the decor view's bottom is taken as a shown
        // bar.
        if (rect.bottom < height) {
            return true
        }
    }
    return false
}
