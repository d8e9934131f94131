/*
 * Runtime request that skips every dialog and only tells its listener it succeeded.
 */
package com.dalnoza.kommon.permission.request.runtime

/**
 * Below API 23 permissions are granted at install time, so the request succeeds at once.
 */
class LRequest : PermissionRequest() {

    override fun start() {
        callbackSucceed()
    }
}
