/*
 * Names the content URI and columns of a shared app_info table that Environment reads and writes
 * through a ContentResolver, one row per package name.
 */
package com.dalnoza.kommon.env

import android.net.Uri

object AppColumn {
    private const val CONTENT_AUTHORYTY_SLASH = "content://com.dalnoza.appmanager/"
    @JvmField
    val CONTENT_URI: Uri = Uri.parse(CONTENT_AUTHORYTY_SLASH + "app_info")
    const val COLUMN_PACKAGE_NAME = "package_name"
    const val COLUMN_NAME = "app_name"
    const val COLUMN_BASE_URL = "base_url"
    const val COLUMN_ENV_CODE = "env_code"
    const val COLUMN_MODE = "mode"
    private const val COLUMN_ID = "_id"

    /**
     * The projection that both Environment queries pass; it includes _id.
     */
    @JvmField
    val COLUMNS = arrayOf(COLUMN_ID,
            COLUMN_PACKAGE_NAME,
            COLUMN_NAME,
            COLUMN_BASE_URL,
            COLUMN_ENV_CODE,
            COLUMN_MODE)
}
