/*
 * Extension helpers on Context and Fragment that check permissions through AndPermission. When a
 * check fails, they start a request whose outcome goes to the listener.
 */
package com.dalnoza.kommon.permission

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * 权限申请
 */

fun Context.checkPermissions(listener: PermissionListener?, vararg permissions: String): Boolean {
    // Returns false right away and starts the request as a side effect, so the caller learns the
    // final result only through the listener.
    return if (AndPermission.hasPermissions(this, *permissions)) true
    else false.also { requestPermissionsEx(listener, *permissions) }
}
fun Fragment.checkPermissions(listener: PermissionListener?, vararg permissions: String): Boolean {
    return if (AndPermission.hasPermissions(this, *permissions)) true
    else false.also { requestPermissionsEx(listener, *permissions) }
}

fun Context.requestPermissionsEx(listener: PermissionListener?, vararg permissions: String) {
    // A finishing activity gets no request, and the listener is never called.
    if (this is Activity && this.isFinishing) return
    AndPermission.with(this).permission(*permissions).onAction(listener).start()
}

fun Fragment.requestPermissionsEx(listener: PermissionListener?, vararg permissions: String) {
    // A fragment that is not attached starts no request, and its listener is never called.
    if (!this.isAdded) return

    AndPermission.with(this).permission(*permissions).onAction(listener).start()
}

/**
 * 安装应用权限
 */
fun Context.requestPermissionForInstallPackage(listener: PermissionListener) {
    AndPermission.with(this).install().onAction(listener).start()
}

/**
 * 请求悬浮窗权限
 */
fun Context.requestPermissionForAlertWindow(listener: PermissionListener) {
    AndPermission.with(this).overlay().onAction(listener).start()
}
