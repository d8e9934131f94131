/*
 * Sends the user to this package's system details screen and waits for it to return, so
 * permissions can be checked again afterwards.
 */
package com.dalnoza.kommon.permission.setting

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dalnoza.kommon.permission.source.RequestSource

/**
 * Opens this app's details page in the system settings, where its permissions are switched.
 */
class RuntimeSettingPage(private val source: RequestSource) {

    fun start(requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI built from the app's package name selects which app's details page
        // opens; requestCode is handed on for matching the result.
        intent.data = Uri.fromParts("package", source.context?.packageName, null)
        source.startActivityForResult(intent, requestCode)
    }
}
