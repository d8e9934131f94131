/*
 * Install request for old platforms that needs no permission step at all.
 */
package com.dalnoza.kommon.permission.request.install

import com.dalnoza.kommon.permission.source.RequestSource

/**
 * Below API 26 there is no per-app setting for unknown sources: the install goes on at once.
 */
class NRequest(source: RequestSource) : InstallRequest(source) {

    override fun start() {
        // The listener hears of success before the installer is opened.
        callbackSucceed()
        install()
    }
}
