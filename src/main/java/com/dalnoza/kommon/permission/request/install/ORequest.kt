/*
 * Drives the request for permission to install packages. If the source already allows installs, it
 * reports success and installs at once. Otherwise it shows the rationale, whose executor either
 * opens PermissionActivity or cancels with failure. When the activity reports back, the permission
 * is checked again before success or failure is reported.
 */
package com.dalnoza.kommon.permission.request.install

import com.dalnoza.kommon.permission.PermissionActivity
import com.dalnoza.kommon.permission.request.RequestCallback
import com.dalnoza.kommon.permission.request.RequestExecutor
import com.dalnoza.kommon.permission.source.RequestSource
import com.dalnoza.kommon.util.AppExecutors

class ORequest(source: RequestSource) : InstallRequest(source), RequestExecutor, RequestCallback {

    override fun start() {
        if (source.canRequestPackageInstalls()) {
            callbackSucceed(); install()
        } else showRationale(this)
    }

    override fun execute() {
        val context = source.context
        // Without a context nothing is launched, so neither callback fires.
        if (context != null) PermissionActivity.requestInstall(context, this)
    }

    override fun cancel() {
        callbackFailed()
    }

    /**
     * Rechecks 100 ms later on the main thread instead of right away.
     */
    override fun onResult() {
        // 稍后再检查安装权限
        AppExecutors.mainThread.executeDelayed({ dispatchCallback() }, 100)
    }

    private fun dispatchCallback() {
        if (source.canRequestPackageInstalls()) {
            callbackSucceed(); install()
        } else callbackFailed()
    }
}
