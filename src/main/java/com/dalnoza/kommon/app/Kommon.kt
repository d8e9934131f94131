/*
 * Entry point for apps: init stores the application context that setBaseURL later uses, then
 * starts KRuntime. unInit stops KRuntime's receiver.
 */
package com.dalnoza.kommon.app

import android.app.Application
import android.content.Context

object Kommon {

    @JvmStatic
    lateinit var context: Context
        private set

    fun init(application: Application) {
        this.context = application.applicationContext
        KRuntime.init(application)
    }

    fun unInit(application: Application) {
        KRuntime.unInit(application)
    }
}
