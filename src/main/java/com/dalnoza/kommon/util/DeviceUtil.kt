/*
 * Guesses the device vendor from properties loaded by SystemProperty and from Build fields. The
 * property-based checks look for vendor-specific keys first, then fall back to a substring match
 * on a lowercase "manufacturer model" name. isOppo and isVivo use only that name, and isMeizu also
 * checks Build.DISPLAY. The first property-based check triggers SystemProperty's one-time loading.
 */
package com.dalnoza.kommon.util

import android.os.Build
import com.dalnoza.kommon.system.SystemProperty
import java.util.Locale

object DeviceUtil {

    @JvmStatic
    fun isMIUI(): Boolean {
        val properties = SystemProperty.instance.properties
        // Any one of the three keys being present is enough; the name match covers devices where
        // getprop or build.prop yielded nothing.
        return properties.getProperty(KEY_MIUI_VERSION_CODE) != null
                || properties.getProperty(KEY_MIUI_VERSION_NAME) != null
                || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE) != null || getDeviceName().contains("xiaomi")
    }

    @JvmStatic
    fun isHuawei(): Boolean {
        val properties = SystemProperty.instance.properties
        return (properties.getProperty(KEY_EMUI_API_LEVEL) != null
                || properties.getProperty(KEY_EMUI_VERSION) != null
                || properties.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION) != null
                || getDeviceName().contains("huawei"))
    }

    @JvmStatic
    fun isOppo(): Boolean {
        return getDeviceName().contains("oppo")
    }

    @JvmStatic
    fun isVivo(): Boolean {
        return getDeviceName().contains("vivo")
    }

    @JvmStatic
    fun isMeizu(): Boolean {
        val name = getDeviceName()
        val display = Build.DISPLAY
        // A display string starting with "Flyme" counts even when the name doesn't match.
        return display.startsWith("Flyme") || name.contains("meizu")
    }

    private fun getDeviceName(): String {
        // Locale.ENGLISH keeps lowercasing independent of the device locale, so letters like "I"
        // map the same everywhere.
        val manufacturer: String = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH)
        var model: String = Build.MODEL.toLowerCase(Locale.ENGLISH)
        // "unknown" contains none of the vendor substrings, so every name-based match fails.
        if (manufacturer.isEmpty() || model.isEmpty()) {
            return "unknown"
        }
        // With manufacturer "abc" and model "x1" the result is "abc x1"; a model already "abc x1"
        // is returned unchanged.
        if (!model.startsWith(manufacturer)) {
            model = manufacturer + " " + model
        }
        return model
    }

    private const val KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code"
    private const val KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name"
    private const val KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage"

    private const val KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level"
    private const val KEY_EMUI_VERSION = "ro.build.version.emui"
    private const val KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion"
}
