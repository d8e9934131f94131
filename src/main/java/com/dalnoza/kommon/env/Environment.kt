/*
 * Reads and writes this app's environment (code, mode and base URL) in a content provider table
 * keyed by package name. Each public call first uses acquire to check that a provider answers for
 * the URI. With no provider, query returns the default and insertOrUpdate does nothing. query maps
 * the stored env_code to an enum constant and copies the row's base URL and mode onto that
 * constant. insertOrUpdate writes one row for the calling package: it updates the row if one
 * exists and inserts one otherwise.
 */
package com.dalnoza.kommon.env

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.dalnoza.kommon.extensions.getAppName

/**
 * Enum constants are process-wide singletons, so a mode or baseUrl set on one is seen by every
 * holder of that constant.
 */
enum class Environment(val code: Int, var mode: Int) {

    ENV_RELEASE(ENV_CODE_RELEASE, ENV_MODE_RELEASE),
    ENV_BETA(ENV_CODE_BETA, ENV_MODE_DEBUG),
    ENV_ALPHA(ENV_CODE_ALPHA, ENV_MODE_DEBUG);

    var baseUrl = ""

    private val codeStr: String
        get() =
            when (code) {
                ENV_CODE_RELEASE -> "RELEASE"
                ENV_CODE_BETA -> "BETA"
                ENV_CODE_ALPHA -> "ALPHA"
                else -> "UNMAPPED CODE"
            }

    /**
     * Any mode other than DEBUG prints as RELEASE.
     */
    private val modeStr: String
        get() =
            when (mode) {
                ENV_MODE_RELEASE -> "RELEASE"
                ENV_MODE_DEBUG -> "DEBUG"
                else -> "RELEASE"
            }

    override fun toString(): String {
        return "Environment(code=$codeStr, mode=$modeStr, baseUrl='$baseUrl')"
    }

    companion object {
        /**
         * Unknown codes, such as 7, return defValue instead of throwing, unlike the enum's
         * built-in valueOf(String).
         */
        @JvmStatic
        fun valueOf(code: Int, defValue: Environment = ENV_RELEASE): Environment {
            return when (code) {
                ENV_CODE_RELEASE -> ENV_RELEASE
                ENV_CODE_BETA -> ENV_BETA
                ENV_CODE_ALPHA -> ENV_ALPHA
                else -> defValue
            }
        }

        /**
         * Opens a provider client and closes it at once, only to test that some provider resolves
         * for CONTENT_URI.
         */
        private fun acquire(context: Context): Boolean {
            val client = context.contentResolver
                .acquireContentProviderClient(AppColumn.CONTENT_URI)
            var result = false
            client?.let {
                result = true
                it.close()
            }
            return result
        }

        @JvmStatic
        fun query(context: Context, defValue: Environment = ENV_RELEASE): Environment {
            if (!acquire(context)) {
                return defValue
            }

            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(AppColumn.CONTENT_URI,
                                                       AppColumn.COLUMNS,
                                                       "${AppColumn.COLUMN_PACKAGE_NAME}=?",
                                                       arrayOf(context.packageName),
                                                       null)
                // Only the first row for this package is read; an empty result or a thrown error
                // falls through to return defValue.
                if (cursor?.moveToFirst() == true) {
                    val code = cursor.getInt(cursor.getColumnIndexOrThrow(AppColumn.COLUMN_ENV_CODE))
                    // With an unknown code this is defValue itself, and its baseUrl and mode are
                    // then overwritten.
                    val env = valueOf(code, defValue)
                    env.baseUrl = cursor.getString(cursor.getColumnIndexOrThrow(AppColumn.COLUMN_BASE_URL))
                    env.mode = cursor.getInt(cursor.getColumnIndexOrThrow(AppColumn.COLUMN_MODE))
                    return env
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return defValue
        }

        @JvmStatic
        fun insertOrUpdate(context: Context, env: Environment) {
            if (!acquire(context)) {
                return
            }
            val packageName = context.packageName
            val appName = context.getAppName()
            val values = ContentValues().apply {
                put(AppColumn.COLUMN_PACKAGE_NAME, packageName)
                put(AppColumn.COLUMN_NAME, appName)
                put(AppColumn.COLUMN_BASE_URL, env.baseUrl)
                put(AppColumn.COLUMN_ENV_CODE, env.code)
                put(AppColumn.COLUMN_MODE, env.mode)
            }

            val cr = context.contentResolver
            var cursor: Cursor? = null
            try {
                // Probes for an existing row for this package to choose between update and insert.
                cursor = cr.query(AppColumn.CONTENT_URI, AppColumn.COLUMNS, "${AppColumn.COLUMN_PACKAGE_NAME}=?", arrayOf(context.packageName), null)
                if (cursor?.moveToFirst() == true) {
                    cr.update(AppColumn.CONTENT_URI, values, "${AppColumn.COLUMN_PACKAGE_NAME}=?", arrayOf(packageName))
                } else {
                    cr.insert(AppColumn.CONTENT_URI, values)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }

    }
}
