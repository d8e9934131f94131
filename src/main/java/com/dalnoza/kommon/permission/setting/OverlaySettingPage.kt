/*
 * Sends the user to the system overlay-permission screen, scoped to this package, and waits for
 * that screen to return.
 */
package com.dalnoza.kommon.permission.setting

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dalnoza.kommon.permission.source.RequestSource

/**
 * Opens the system page where this app may be allowed to draw over other apps.
 */
class OverlaySettingPage(private val source: RequestSource) {

    fun start(requestCode: Int) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        // A "package" URI built from the app's own name limits the settings screen to this app;
        // requestCode lets the caller match the returning result.
        intent.data = Uri.fromParts("package", source.context?.packageName, null)
        source.startActivityForResult(intent, requestCode)
    }
}
