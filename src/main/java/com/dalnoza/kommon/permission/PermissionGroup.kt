/*
 * Maps Android runtime permission strings to the string resource of their group title, and turns a
 * requested set of permissions into distinct localized group names. Each constant pairs one title
 * resource with its permissions. The companion flattens every constant into one
 * permission-to-title lookup, built on first use by transformText.
 */
package com.dalnoza.kommon.permission

import android.Manifest
import android.content.Context
import com.dalnoza.kommon.R

enum class PermissionGroup(val titleRes: Int, vararg val permissions: String) {
    CALENDAR(R.string.permission_group_calendar, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
    CAMERA(R.string.permission_group_camera, Manifest.permission.CAMERA),
    CONTACTS(R.string.permission_group_contacts, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS),
    LOCATION(R.string.permission_group_location, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    MICROPHONE(R.string.permission_group_microphone, Manifest.permission.RECORD_AUDIO),
    PHONE(R.string.permission_group_phone, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, "com.android.voicemail.permission.ADD_VOICEMAIL", Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS),
    SENSORS(R.string.permission_group_sensors, Manifest.permission.BODY_SENSORS),
    SMS(R.string.permission_group_sms, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS),
    STORAGE(R.string.permission_group_storage, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    companion object {
        /**
         * Built once on first access; later calls reuse the same map.
         */
        private val titles: Map<String, Int> by lazy { mapToTitle() }
        private fun mapToTitle(): Map<String, Int> {
            val map = mutableMapOf<String, Int>()
            // If a permission were listed under two constants, the later constant's title would
            // overwrite the earlier one.
            values().forEach { group ->
                group.permissions.forEach { permission ->
                    map[permission] = group.titleRes
                }
            }
            return map
        }

        @JvmStatic
        fun transformText(context: Context, vararg permissions: String): List<String> {
            val list = mutableListOf<String>()
            permissions.forEach {
                // Permissions absent from every group give null here and are skipped silently.
                val permissionRes = titles[it]
                if (permissionRes != null) {
                    val title = context.getString(permissionRes)
                    // Titles are deduplicated by text and keep the order in which they first
                    // appear. For example, CAMERA, READ_CONTACTS, WRITE_CONTACTS gives two
                    // entries: the camera title, then the contacts title.
                    if (title.isNotEmpty() && !list.contains(title)) {
                        list.add(title)
                    }
                }
            }

            return list
        }
    }
}
