/*
 * Entry point for requesting runtime, overlay and install permissions and for opening the app's
 * permission settings. Static factories wrap a Context or Fragment in a RequestSource, and each
 * instance method picks a request class by SDK level and passes it that source. Runtime requests
 * are first checked against the permissions declared in the manifest. That list is read through
 * the package manager and cached in the companion. Settings visits go through PermissionActivity,
 * whose completion is posted back to the main thread after a short delay.
 */
package com.dalnoza.kommon.permission

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.dalnoza.kommon.permission.request.RequestCallback
import com.dalnoza.kommon.permission.request.install.InstallRequest
import com.dalnoza.kommon.permission.request.install.NRequest
import com.dalnoza.kommon.permission.request.install.ORequest
import com.dalnoza.kommon.permission.request.overlay.OverlayRequest
import com.dalnoza.kommon.permission.request.runtime.LRequest
import com.dalnoza.kommon.permission.request.runtime.MRequest
import com.dalnoza.kommon.permission.request.runtime.PermissionRequest
import com.dalnoza.kommon.permission.source.ContextSource
import com.dalnoza.kommon.permission.source.FragmentSource
import com.dalnoza.kommon.permission.source.RequestSource
import com.dalnoza.kommon.util.AppExecutors
import java.io.File
import java.util.Collections

/**
 * 权限请求管理器
 */

class AndPermission private constructor(private val source: RequestSource) {

    /**
     * Validation runs before any request is built, so an empty list or an undeclared permission
     * throws here. From API 23 the permissions go to MRequest; below that LRequest is built
     * without them.
     */
    fun permission(vararg permissions: String): PermissionRequest {
        checkPermissions(*permissions)
        return if (Build.VERSION.SDK_INT >= 23)
            MRequest(source).permission(*permissions)
        else
            LRequest()
    }

    fun overlay(): OverlayRequest {
        return OverlayRequest(source)
    }

    fun install(): InstallRequest {
        return if (Build.VERSION.SDK_INT >= 26)
            ORequest(source)
        else
            NRequest(source)
    }

    /**
     * Without a context nothing is opened and onComeback never runs. When the settings screen
     * reports back, onComeback is posted to the main thread 100 ms later.
     */
    fun gotoSettings(onComeback: () -> Unit) {
        source.context?.let {
            PermissionActivity.permissionSetting(it, object : RequestCallback {
                override fun onResult() {
                    AppExecutors.mainThread.executeDelayed(Runnable { onComeback.invoke() }, 100)
                }
            })
        }
    }

    /**
     * 是否有悬浮窗权限
     * 系统悬浮窗权限在Build.VERSION_CODES.M（api 23）之上才支持判断
     */
    fun canDrawOverlays(): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) source.canDrawOverlays() else source.tryDisplayOverlay()
    }

    /**
     * The manifest list is loaded on the first call that has a context and reused afterwards;
     * while it is still null, every permission passes. For example, if the manifest declares only
     * CAMERA, permission(CAMERA, RECORD_AUDIO) throws IllegalStateException naming RECORD_AUDIO.
     */
    private fun checkPermissions(vararg permissions: String) {
        if (sManifestPermissions == null && source.context != null) {
            sManifestPermissions = getManifestPermissions()
        }

        if (permissions.isEmpty()) {
            throw IllegalArgumentException("Please enter at least one permission.")
        }

        for (permission in permissions) {
            if (sManifestPermissions == null || sManifestPermissions!!.contains(permission)) continue
            throw IllegalStateException(
                String.format(
                    "This permission [%1\$s] is not registered in MANIFEST.",
                    permission
                )
            )
        }
    }

    /**
     * A manifest with no uses-permission entries throws IllegalStateException, and an unknown own
     * package name becomes an AssertionError; the returned list is read-only.
     */
    private fun getManifestPermissions(): List<String> {
        source.context?.let { context ->
            try {
                val manifest = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_PERMISSIONS
                )
                val requestedPermissions = manifest.requestedPermissions
                if (requestedPermissions != null && requestedPermissions.isNotEmpty()) {
                    return Collections.unmodifiableList(listOf(*requestedPermissions))
                } else {
                    throw IllegalStateException("You did not register any permissions in MANIFEST.")
                }
            } catch (e: PackageManager.NameNotFoundException) {
                throw AssertionError("Package name cannot be found.")
            }
        }
        // Reached only when the source has no context.
        return emptyList()
    }

    companion object {

        /**
         * Once a read succeeds, the list is shared by every instance and never reset.
         */
        private var sManifestPermissions: List<String>? = null

        private fun create(source: RequestSource): AndPermission {
            return AndPermission(source)
        }

        @JvmStatic
        fun with(context: Context): AndPermission {
            return create(ContextSource(context))
        }

        @JvmStatic
        fun with(fragment: Fragment): AndPermission {
            return create(FragmentSource(fragment))
        }

        /**
         * True only when the source reports none of the given permissions as ungranted; no request
         * or manifest check is made.
         */
        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            return ContextSource(context).getUnGrantedPermissions(*permissions).isEmpty()
        }

        @JvmStatic
        fun hasPermissions(fragment: Fragment, vararg permissions: String): Boolean {
            return FragmentSource(fragment).getUnGrantedPermissions(*permissions).isEmpty()
        }

        @JvmStatic
        fun getFileUri(fragment: Fragment, file: File): Uri? {
            return getFileUri(fragment.context, file)
        }

        /**
         * From API 24 the URI comes from FileProvider under the authority
         * packageName.file.path.share, which must match a provider declared by the app, and a null
         * context gives null. Earlier versions return a plain file URI.
         */
        @JvmStatic
        fun getFileUri(context: Context?, file: File): Uri? {
            return if (Build.VERSION.SDK_INT >= 24) {
                context?.run {
                    FileProvider.getUriForFile(this, "$packageName.file.path.share", file)
                }
            } else {
                Uri.fromFile(file)
            }
        }
    }
}
