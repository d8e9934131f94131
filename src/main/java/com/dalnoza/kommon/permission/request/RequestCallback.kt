/*
 * A single no-argument hook used to resume work once the requested screen closes.
 */
package com.dalnoza.kommon.permission.request

/**
 * Called by PermissionActivity when the system dialog or a settings page returns.
 */
interface RequestCallback {
    fun onResult()
}
