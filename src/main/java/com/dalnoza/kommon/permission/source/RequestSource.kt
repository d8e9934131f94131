/*
 * Base for permission request sources. Subclasses supply a context, a rationale check and activity
 * launching, and the shared helpers use that context to check runtime grants, app-ops, overlay
 * drawing and package-install rights. The target SDK version, AppOpsManager and PackageManager are
 * read from the context on first use and cached in fields. With a null context, the target version
 * stays 0 and the managers stay null. The array helpers keep the order in which permissions were
 * passed.
 */
package com.dalnoza.kommon.permission.source

import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.view.WindowManager

import androidx.core.content.PermissionChecker
import androidx.core.content.PermissionChecker.checkSelfPermission

import com.dalnoza.kommon.R

abstract class RequestSource {

    abstract val context: Context?

    abstract fun isShowRationalePermission(permission: String): Boolean

    abstract fun startActivity(intent: Intent)

    abstract fun startActivityForResult(intent: Intent, requestCode: Int)


    /**
     * Holds the cached target SDK version. A value of 0 means it has not been read yet or there
     * was no context.
     */
    private var targetVersion = 0

    private var pckManager: PackageManager? = null
    private var opsManager: AppOpsManager? = null

    private fun getTargetSdkVersion(): Int {
        // Any value below ICE_CREAM_SANDWICH, including the initial 0, counts as unread, so the
        // lookup repeats until a context supplies a real version.
        if (targetVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            targetVersion = context?.applicationInfo?.targetSdkVersion ?: 0
        }
        return targetVersion
    }

    private fun getAppOpsManager(): AppOpsManager? {
        if (opsManager == null) {
            // The safe cast gives null if the service is missing or of another type, and a null
            // result is fetched again on the next call.
            opsManager = context?.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
        }
        return opsManager
    }

    private fun getPackageManager(): PackageManager? {
        if (pckManager == null) {
            pckManager = context?.packageManager
        }
        return pckManager
    }

    fun canDrawOverlays(): Boolean {
        val pkg = context?.packageName ?: ""
        // The app-op must report MODE_ALLOWED, which is 0, and a test overlay window must actually
        // show. A null AppOpsManager makes the comparison false and skips the overlay test.
        return getAppOpsManager()?.checkOpNoThrow(
            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
            Process.myUid(),
            pkg
        ) == 0 && tryDisplayOverlay()
    }

    /**
     * Shows and at once dismisses a transparent dialog typed as an overlay window. If the system
     * rejects that window type, show() throws and the result is false. Without a context the
     * result is also false.
     */
    fun tryDisplayOverlay(): Boolean {
        val dialog = context?.let { Dialog(it, R.style.KommonTheme_Transparent_Dialog) }
            ?: return false
        val type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        dialog.window?.setType(type)
        return try {
            dialog.show()
            true
        } catch (e: Exception) {
            false
        } finally {
            // The dialog is dismissed only if it actually appeared, so a failed show leaves
            // nothing behind.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }

    fun canRequestPackageInstalls(): Boolean {
        val pkg = context?.packageName ?: ""
        // Apps targeting below O, or running on a device below O, are judged by the app-op,
        // others by PackageManager.
        if (getTargetSdkVersion() < Build.VERSION_CODES.O || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                return getAppOpsManager()?.checkOpNoThrow(
                    OPSTR_REQUEST_INSTALL_PACKAGES,
                    Process.myUid(),
                    pkg
                ) == 0
            } catch (ignore: Exception) {
            }
        } else {
            // When both the app and the device are at O or above, PackageManager decides. A null
            // manager gives false.
            return getPackageManager()?.canRequestPackageInstalls() ?: false
        }
        // The app-op check failed with an exception: treat as allowed
        return true
    }

    /**
     * Returns the permissions that are not granted, in input order. For example, with CAMERA
     * granted and READ_SMS not, the call (CAMERA, READ_SMS) returns [READ_SMS]. With no context,
     * every permission is returned.
     */
    fun getUnGrantedPermissions(vararg permissions: String): Array<String> {
        val list = mutableListOf<String>()
        context?.let { ctx ->
            for (permission in permissions) {
                // PermissionChecker also reports permissions blocked by their app-op as not
                // granted, so those are included here.
                if (checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission)
                }
            }
        } ?: return arrayOf(*permissions)
        return list.toTypedArray()
    }

    /**
     * Returns true as soon as one permission is denied by its app-op rather than by the runtime
     * grant. It returns false when there is no context or the device is below M.
     */
    fun hasDeniedByAppOp(vararg permissions: String): Boolean {
        context?.let { ctx ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false
            }
            for (permission in permissions) {
                if (PermissionChecker.PERMISSION_DENIED_APP_OP == checkSelfPermission(ctx, permission)) {
                    return true
                }
            }
            return false
        }
            ?: return false
    }

    /**
     * 获取需要展示提示的权限
     */
    fun getNeedRationalePermissions(vararg permissions: String): Array<String> {
        val list = mutableListOf<String>()
        for (permission in permissions) {
            // Each entry is decided by the subclass's isShowRationalePermission, and input order
            // is kept.
            if (isShowRationalePermission(permission)) {
                list.add(permission)
            }
        }
        return list.toTypedArray()
    }

    companion object {
        /**
         * The literal string is used in place of the framework constant and is passed straight to
         * checkOpNoThrow.
         */
        private const val OPSTR_REQUEST_INSTALL_PACKAGES =
            "android:request_install_packages" //AppOpsManager.OPSTR_REQUEST_INSTALL_PACKAGES
    }
}
