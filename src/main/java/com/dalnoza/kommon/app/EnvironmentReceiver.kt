/*
 * Listens for the env_changed broadcast. When the broadcast's package name matches this app, it
 * rebuilds the Environment from the intent extras, stores it in KRuntime.env and then notifies
 * KRuntime's listener with the new value.
 */
package com.dalnoza.kommon.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalnoza.kommon.env.Environment

internal class EnvironmentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "com.dalnoza.appmanager.env_changed" -> {
                intent.extras?.let {
                    val packageName = it.getString("extra_package_name", "")
                    // Broadcasts naming any other package are ignored.
                    if (context?.packageName == packageName) {
                        // The code, base URL and mode fall back to 0 or empty defaults when an
                        // extra is absent, and the listener only runs after env has been replaced.
                        KRuntime.env = Environment.valueOf(it.getInt("extra_env_code", 0)).also { environment ->
                            environment.baseUrl = it.getString("extra_base_url", "")
                            environment.mode = it.getInt("extra_mode", 0)
                        }
                        KRuntime.onEnvironmentChangeListener?.onEnvChanged(
                            packageName, KRuntime.env
                        )
                    }
                }
            }
            else -> {
            }
        }
    }
}
