/*
 * Runs a runtime-permission request for the names given to permission(), which must be called
 * before start() because the lateinit array is otherwise read uninitialized. start() goes straight
 * to success when nothing is missing. It shows the rationale when any missing permission was
 * blocked by app-op or needs a rationale, and otherwise asks directly. Both the activity's result
 * and a cancelled rationale end in dispatchCallback(), which checks the grants again and then
 * succeeds, fails or offers the settings dialog from PermissionRequest.
 */
package com.dalnoza.kommon.permission.request.runtime

import com.dalnoza.kommon.permission.PermissionActivity
import com.dalnoza.kommon.permission.request.Rationale
import com.dalnoza.kommon.permission.request.RequestCallback
import com.dalnoza.kommon.permission.request.RequestExecutor
import com.dalnoza.kommon.permission.source.RequestSource
import com.dalnoza.kommon.util.AppExecutors

class MRequest(private val source: RequestSource) : PermissionRequest(), RequestCallback,
    RequestExecutor {

    private lateinit var permissions: Array<String>

    private var rationale: Rationale<List<String>> = object : Rationale<List<String>> {}

    private var needGotoSettings = true

    fun permission(vararg permissions: String): PermissionRequest =
        apply { this.permissions = arrayOf(*permissions) }

    override fun rationale(rationale: Rationale<List<String>>): PermissionRequest {
        this.rationale = rationale

        return this
    }

    override fun settings(gotoSetting: Boolean): PermissionRequest {
        needGotoSettings = gotoSetting

        return this
    }

    override fun start() {
        source.context?.let {
            //先检查权限是否都已被授权
            val unGrantedPermissions = source.getUnGrantedPermissions(*permissions)
            if (unGrantedPermissions.isEmpty()) {
                callbackSucceed()
                return
            }

            //找出被应用拒绝的权限或被多次被拒的权限
            val isDeniedByAppOp = source.hasDeniedByAppOp(*unGrantedPermissions)
            val needRationalePerms = source.getNeedRationalePermissions(*unGrantedPermissions)

            if (isDeniedByAppOp || needRationalePerms.isNotEmpty()) {
                rationale.showRationale(it, unGrantedPermissions.asList(), this)
            } else {
                execute()
            }
        }
    }

    override fun execute() {
        // Passes the whole requested array, including any permissions already granted, not just
        // the missing ones.
        source.context?.let { PermissionActivity.requestPermissions(it, permissions, this) }
    }

    override fun cancel() {
        // Cancelling does not deny outright; the grants are checked again, so permissions granted
        // meanwhile still succeed.
        dispatchCallback()
    }

    override fun onResult() {
        AppExecutors.mainThread.executeDelayed(Runnable { dispatchCallback() }, 100)
    }

    private fun dispatchCallback() {
        val unGrantedPermissions = source.getUnGrantedPermissions(*permissions)
        if (unGrantedPermissions.isEmpty()) {
            callbackSucceed()
        } else {
            // True unless settings(false) was called; in that case a remaining denial fails
            // without a dialog.
            if (needGotoSettings) {
                showGotoSetting(source.context, *unGrantedPermissions)
            } else {
                callbackFailed()
            }
        }
    }

}
