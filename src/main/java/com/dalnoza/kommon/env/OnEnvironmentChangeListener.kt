/*
 * Callback interface that receives the package name and the new Environment whenever they change.
 */
package com.dalnoza.kommon.env

/**
 * Told when the app manager broadcasts a new environment for this package.
 */
interface OnEnvironmentChangeListener {
    fun onEnvChanged(packageName: String, env: Environment)
}
