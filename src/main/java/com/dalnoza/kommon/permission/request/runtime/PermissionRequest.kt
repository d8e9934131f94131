/*
 * Base for list-based permission requests that owns the single PermissionListener and reports
 * success or failure once, clearing the listener afterwards. Subclasses call showGotoSetting when
 * permissions remain denied. Its dialog lets the user cancel, which fails the request, or open the
 * system settings, after which the permissions are checked again.
 */
package com.dalnoza.kommon.permission.request.runtime

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dalnoza.kommon.R
import com.dalnoza.kommon.permission.AndPermission
import com.dalnoza.kommon.permission.PermissionGroup
import com.dalnoza.kommon.permission.PermissionListener
import com.dalnoza.kommon.permission.request.IRequest

abstract class PermissionRequest : IRequest<List<String>> {

    private var permissionListener: PermissionListener? = null

    override fun onAction(listener: PermissionListener?): PermissionRequest {
        this.permissionListener = listener

        return this
    }

    protected fun showGotoSetting(context: Context?, vararg permissions: String) {
        // Without a context no dialog can be built, so the request fails at once.
        if (context == null) {
            callbackFailed()
            return
        }

        val permissionText = PermissionGroup.transformText(context, *permissions).joinToString("\n")
        val message = context.getString(R.string.message_permission_always_denied, permissionText)
        // Not cancelable, so back or an outside tap cannot dismiss it without a result; one of the
        // two buttons always decides the outcome.
        AlertDialog.Builder(context).setCancelable(false)
            .setTitle(R.string.dialog_title_permission)
            .setMessage(message)
            .setNegativeButton(
                R.string.dialog_action_cancel
            ) { _, _ -> callbackFailed() }
            .setPositiveButton(
                R.string.dialog_action_setting
            ) { _, _ ->
                AndPermission.with(context).gotoSettings {
                    // Decided again from the live grant state when gotoSettings invokes this
                    // block.
                    if (AndPermission.hasPermissions(context, *permissions)) {
                        callbackSucceed()
                    } else {
                        callbackFailed()
                    }
                }
            }.show()
    }

    protected fun callbackSucceed() {
        permissionListener?.onGranted()
        permissionListener = null
    }

    protected fun callbackFailed() {
        permissionListener?.onDenied()
        permissionListener = null
    }

}
