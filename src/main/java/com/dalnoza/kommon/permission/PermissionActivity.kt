/*
 * Host activity that performs one permission-related operation and reports its completion through
 * a single static callback. A companion launcher stores the callback, puts an operation code into
 * the intent and starts the activity in a new task. onCreate reads that code and either requests
 * runtime permissions or opens a settings page. When the system returns a permission result or an
 * activity result, the callback is invoked and the activity finishes. Both finish and onDestroy
 * clear the stored callback.
 */
package com.dalnoza.kommon.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import com.dalnoza.kommon.permission.request.RequestCallback
import com.dalnoza.kommon.permission.setting.OverlaySettingPage
import com.dalnoza.kommon.permission.setting.RuntimeSettingPage
import com.dalnoza.kommon.permission.source.ContextSource

class PermissionActivity : FragmentActivity() {
    companion object {
        /**
         * The operation codes below are also passed as request codes when the permission dialog or
         * a settings page is started.
         */
        private const val KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION"
        private const val VALUE_INPUT_PERMISSION = 1
        private const val VALUE_INPUT_PERMISSION_SETTING = 2

        private const val KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS"

        private const val VALUE_INPUT_INSTALL = 3
        private const val VALUE_INPUT_OVERLAY = 4

        /**
         * Only one callback is held: starting another operation before the current one finishes
         * replaces it, and the earlier caller is never notified.
         */
        private var requestCallback: RequestCallback? = null

        @JvmStatic
        fun requestPermissions(
            context: Context,
            permissions: Array<String>,
            callback: RequestCallback
        ) {
            val intent = Intent(context, PermissionActivity::class.java)
            intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION)
            intent.putExtra(KEY_INPUT_PERMISSIONS, permissions)
            startActivity(context, intent, callback)
        }

        @JvmStatic
        fun permissionSetting(context: Context, callback: RequestCallback) {
            val intent = Intent(context, PermissionActivity::class.java)
            intent.putExtra(
                KEY_INPUT_OPERATION,
                VALUE_INPUT_PERMISSION_SETTING
            )
            startActivity(context, intent, callback)
        }

        @JvmStatic
        fun requestInstall(context: Context, callback: RequestCallback) {
            val intent = Intent(context, PermissionActivity::class.java)
            intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_INSTALL)
            startActivity(context, intent, callback)
        }

        @JvmStatic
        fun requestOverlay(context: Context, callback: RequestCallback) {
            val intent = Intent(context, PermissionActivity::class.java)
            intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_OVERLAY)
            startActivity(context, intent, callback)
        }

        /**
         * NEW_TASK lets a non-Activity context such as the application context start the activity;
         * the assignment replaces any flags already set on the intent.
         */
        private fun startActivity(
            context: Context,
            intent: Intent,
            callback: RequestCallback
        ) {
            requestCallback = callback
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doRequest()
    }

    /**
     * A missing operation extra reads as 0 and hits the AssertionError branch. Each operation
     * finishes at once, without asking anything, if the callback has already been cleared. A
     * permission request also finishes if the permission array is missing.
     */
    private fun doRequest() {
        when (intent.getIntExtra(KEY_INPUT_OPERATION, 0)) {
            VALUE_INPUT_PERMISSION -> {
                if (requestCallback != null) {
                    val permissions = intent.getStringArrayExtra(KEY_INPUT_PERMISSIONS)
                    if (permissions == null) {
                        finish()
                    } else {
                        requestPermissions(permissions, VALUE_INPUT_PERMISSION)
                    }
                } else {
                    finish()
                }
            }
            VALUE_INPUT_PERMISSION_SETTING -> {
                if (requestCallback != null) {
                    RuntimeSettingPage(ContextSource(this)).start(VALUE_INPUT_PERMISSION_SETTING)
                } else {
                    finish()
                }
            }
            VALUE_INPUT_INSTALL -> {
                if (requestCallback != null) {
                    // Opens the unknown-sources screen for this package; returning from it arrives
                    // in onActivityResult.
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivityForResult(intent, VALUE_INPUT_INSTALL)
                } else {
                    finish()
                }
            }
            VALUE_INPUT_OVERLAY -> {
                if (requestCallback != null) {
                    OverlaySettingPage(ContextSource(this)).start(VALUE_INPUT_OVERLAY)
                } else {
                    finish()
                }
            }
            else -> throw AssertionError("Unknown operation ${intent.getIntExtra(KEY_INPUT_OPERATION, 0)}.")
        }
    }

    /**
     * Grant results are not passed on; the callback only learns that the dialog closed and must
     * query the permission state itself.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        requestCallback?.onResult()
        finish()
    }

    /**
     * Notifies the callback once a settings page returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code and result are ignored, so returning from any page started for a result
        // reports the same way.
        requestCallback?.onResult()
        finish()
    }

    /**
     * 拦截返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back presses are consumed so they do not finish the activity while an operation is
        // pending; other keys take the default path.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Clearing the callback before the activity goes away stops a late result from calling it a
     * second time.
     */
    override fun finish() {
        requestCallback = null
        super.finish()
    }

    override fun onDestroy() {
        // Repeated here because the activity can be destroyed without finish being called.
        requestCallback = null
        super.onDestroy()
    }
}
