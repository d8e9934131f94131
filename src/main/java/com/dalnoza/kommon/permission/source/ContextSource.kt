/*
 * Adapts a plain Context to RequestSource, so permission checks and activity launches work whether
 * or not the context is an Activity. Rationale queries go to the Activity when there is one, and
 * otherwise to a reflective call on the PackageManager. Launches from a non-Activity context get
 * FLAG_ACTIVITY_NEW_TASK added.
 */
package com.dalnoza.kommon.permission.source

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

class ContextSource(override val context: Context) : RequestSource() {
    override fun isShowRationalePermission(permission: String): Boolean {
        // Before M there are no runtime permissions, so no rationale is ever due.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        if (context is Activity) {
            return context.shouldShowRequestPermissionRationale(permission)
        }
        // Non-activity context: ask the PackageManager via reflection
        return try {
            // The method is looked up on the runtime class of this PackageManager instance. Any
            // failure to find or invoke it lands in the catch and yields false.
            val pmClz = context.packageManager.javaClass
            val shouldShowRequestPermissionRationale =
                pmClz.getMethod("shouldShowRequestPermissionRationale", *arrayOf(String::class.java))
            // Comparing the invoke result with true turns a null or non-Boolean result into false.
            if (!shouldShowRequestPermissionRationale.isAccessible) {
                shouldShowRequestPermissionRationale.isAccessible = true
            }
            (shouldShowRequestPermissionRationale.invoke(
                context.packageManager,
                permission
            ) == true)
        } catch (e: Exception) {
            false
        }
    }

    override fun startActivity(intent: Intent) {
        // Starting an activity from outside an Activity context requires a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            // A non-Activity context cannot receive a result, so requestCode is dropped and the
            // intent is launched in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
