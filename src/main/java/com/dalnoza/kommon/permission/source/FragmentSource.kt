/*
 * Adapts a Fragment to RequestSource by passing rationale checks and activity launches to the
 * fragment, and it exposes the fragment's host activity as the context.
 */
package com.dalnoza.kommon.permission.source

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.fragment.app.Fragment

class FragmentSource(private val fragment: Fragment) : RequestSource() {
    /**
     * This is null while the fragment is detached, so the RequestSource helpers fall back to their
     * no-context answers.
     */
    override val context: Context?
        get() = fragment.activity


    override fun isShowRationalePermission(permission: String): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            false
        } else fragment.shouldShowRequestPermissionRationale(permission)
    }

    override fun startActivity(intent: Intent) {
        if (!fragment.isAdded) { // Can not start activity unless add Fragment to Activity
            return
        }
        fragment.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (!fragment.isAdded) { // Can not start activity unless add Fragment to Activity
            return
        }
        // Launching through the fragment routes the result to the fragment's onActivityResult.
        // When the fragment is detached, both launch methods silently do nothing.
        fragment.startActivityForResult(intent, requestCode)
    }
}
