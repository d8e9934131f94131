/*
 * Keeps the app-wide Environment, loaded by init and refreshed through a registered broadcast
 * receiver that unInit removes. setBaseURL updates and persists that same object. init must run
 * first, as env is lateinit.
 */
package com.dalnoza.kommon.app

import android.app.Application
import android.content.IntentFilter
import com.dalnoza.kommon.env.Environment
import com.dalnoza.kommon.env.OnEnvironmentChangeListener

object KRuntime {

    var onEnvironmentChangeListener: OnEnvironmentChangeListener? = null

    /**
     * Lazy, so init and unInit share one receiver instance.
     */
    private val receiver by lazy { EnvironmentReceiver() }

    @JvmStatic
    lateinit var env: Environment
        internal set

    @JvmStatic
    val isDebugMode get() = env.mode == 1

    internal fun init(application: Application) {
        env = Environment.query(application)
        // Only a sender holding the maker's signature permission (declared in the manifest) is heard.
        application.registerReceiver(
            receiver, IntentFilter("com.dalnoza.appmanager.env_changed"), "com.dalnoza.kommon.permission.ENV_CHANGED", null
        )
    }

    internal fun unInit(application: Application) {
        application.unregisterReceiver(receiver)
    }

    fun setBaseURL(baseURL: String) {
        //empty is not equal others
        if ((baseURL.isNotEmpty() && env.baseUrl.isEmpty()) || baseURL != env.baseUrl) {
            env.baseUrl = baseURL
            Environment.insertOrUpdate(Kommon.context, env)
        }
    }
}
