/*
 * Builds and runs a request to install an APK. Callers chain file, onAction and rationale, then
 * call start, which each API-level subclass implements. Subclasses use showRationale to let the
 * user decide, install to open the installer, and callbackSucceed or callbackFailed to report the
 * result. Both report methods clear the listener, so it is told at most once per request.
 */
package com.dalnoza.kommon.permission.request.install

import android.content.Intent
import com.dalnoza.kommon.permission.AndPermission
import com.dalnoza.kommon.permission.PermissionListener
import com.dalnoza.kommon.permission.request.IRequest
import com.dalnoza.kommon.permission.request.Rationale
import com.dalnoza.kommon.permission.request.RequestExecutor
import com.dalnoza.kommon.permission.source.RequestSource
import java.io.File

/**
 * Asks for the right to install packages, then opens the installer on the given APK.
 */
abstract class InstallRequest(protected val source: RequestSource) : IRequest<File?> {

    /**
     * The APK set through file(); if it is never set, install() does nothing and the rationale
     * receives null.
     */
    private var file: File? = null

    private var permissionListener: PermissionListener? = null

    /**
     * Default object that relies only on the interface's own default behaviour until rationale()
     * replaces it.
     */
    private var rationale: Rationale<File?> = object : Rationale<File?> {}

    fun file(file: File): InstallRequest = apply { this.file = file }

    override fun onAction(listener: PermissionListener?): InstallRequest =
        apply { this.permissionListener = listener }

    override fun rationale(rationale: Rationale<File?>): InstallRequest =
        apply { this.rationale = rationale }

    protected fun showRationale(executor: RequestExecutor) {
        // With no context the rationale is never shown, and neither method of the executor is
        // called.
        source.context?.let { rationale.showRationale(it, file, executor) }
    }

    /**
     * Opens the system installer on the APK; without an APK there is nothing to install.
     */
    protected fun install() {
        val apk = file ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        // Needed because the data is a content URI from AndPermission.getFileUri, which the
        // installer may only read with this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(
            AndPermission.getFileUri(source.context, apk),
            "application/vnd.android.package-archive"
        )
        source.startActivity(intent)
    }

    protected fun callbackSucceed() {
        permissionListener?.onGranted()
        // Cleared so that a later callbackSucceed or callbackFailed notifies nobody; each request
        // reports once.
        permissionListener = null
    }

    protected fun callbackFailed() {
        permissionListener?.onDenied()
        permissionListener = null
    }
}
