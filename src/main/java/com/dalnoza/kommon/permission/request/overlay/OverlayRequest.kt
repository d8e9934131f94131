/*
 * Requests the draw-over-other-apps permission from a RequestSource and reports the result to a
 * PermissionListener. start() reports success at once if overlays are already allowed. Otherwise
 * it hands itself to the rationale as the executor: execute() opens PermissionActivity for the
 * overlay screen, and cancel() denies. PermissionActivity calls back through onResult(), which
 * checks the source again after a short delay.
 */
package com.dalnoza.kommon.permission.request.overlay

import com.dalnoza.kommon.permission.PermissionActivity
import com.dalnoza.kommon.permission.PermissionListener
import com.dalnoza.kommon.permission.request.IRequest
import com.dalnoza.kommon.permission.request.Rationale
import com.dalnoza.kommon.permission.request.RequestCallback
import com.dalnoza.kommon.permission.request.RequestExecutor
import com.dalnoza.kommon.permission.source.RequestSource
import com.dalnoza.kommon.util.AppExecutors

class OverlayRequest(private val source: RequestSource) : IRequest<String>, RequestExecutor,
    RequestCallback {

    /**
     * Cleared after each report, so the listener hears at most one result per registration; later
     * dispatches or cancels do nothing.
     */
    private var permissionListener: PermissionListener? = null

    private var rationale: Rationale<String> = object : Rationale<String> {}

    override fun settings(gotoSetting: Boolean): IRequest<String> {
        return super.settings(gotoSetting)
    }

    override fun rationale(rationale: Rationale<String>): OverlayRequest {
        this.rationale = rationale

        return this
    }

    override fun onAction(listener: PermissionListener?): OverlayRequest {
        this.permissionListener = listener

        return this
    }

    override fun start() {
        if (source.canDrawOverlays()) {
            dispatchCallback(true)
        } else {
            source.context?.let { rationale.showRationale(it, "", this) }
        }
    }

    override fun execute() {
        source.context?.let { PermissionActivity.requestOverlay(it, this) }
    }

    override fun cancel() {
        permissionListener?.onDenied()
        permissionListener = null
    }

    override fun onResult() {
        // Reads canDrawOverlays again 100 ms later on the main thread rather than at the instant
        // the callback arrives; dispatchCallback's default argument performs that fresh check.
        AppExecutors.mainThread.executeDelayed(Runnable { dispatchCallback() }, 100 )
    }

    private fun dispatchCallback(isGranted: Boolean = source.canDrawOverlays()) {
        if (isGranted) {
            permissionListener?.onGranted()
        } else {
            permissionListener?.onDenied()
        }

        permissionListener = null
    }

}
