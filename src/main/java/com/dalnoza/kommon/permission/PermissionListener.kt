package com.dalnoza.kommon.permission

/**
 * Receives a permission request's outcome; both hooks do nothing unless overridden.
 */
abstract class PermissionListener {

    open fun onGranted() {}
    open fun onDenied() {}

}
