/*
 * Collects Android system properties into one Properties object, once, when the shared instance is
 * first created. On API 26 and above it runs the getprop command and parses each "[key]: [value]"
 * output line with a regex. Below that it loads build.prop from the system root directory. Callers
 * reach the instance through the companion's instance getter, which builds it lazily via the
 * holder object. An IOException prints a stack trace and keeps whatever was loaded before it.
 */
package com.dalnoza.kommon.system

import android.os.Build
import android.os.Environment
import com.dalnoza.kommon.extensions.closeSilently
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Properties
import java.util.regex.Pattern

class SystemProperty private constructor() {

    /**
     * Filled only during construction; if nothing could be read it stays empty, and every lookup
     * then returns null.
     */
    val properties = Properties()
    // [key]: [value]
    // [a]: [4.1.1]
    private val regex = Pattern.compile("\\[(.+)]: \\[(.+)]")

    init {
        loadProperties()
    }

    private fun loadProperties() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buildPropertiesO()
        } else {
            buildProperties()
        }
    }

    private fun buildPropertiesO() {
        var reader: BufferedReader? = null
        try {
            val process = Runtime.getRuntime().exec("getprop")
            reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            do {
                line = reader.readLine()
                // Reading stops at end of stream or at a line that is the literal text "null".
                if (line == null || "null" == line) {
                    break
                }
                parseLine(line)
            } while (true)
        } catch (t: IOException) {
            t.printStackTrace()
        } finally {
            reader.closeSilently()
        }
    }

    private fun parseLine(line: String) {
        if (line.isNotBlank()) {
            val matcher = regex.matcher(line)
            if (matcher.find()) {
                // A key that appears twice keeps the later value.
                properties.setProperty(matcher.group(1), matcher.group(2))
            }
        }
    }

    private fun buildProperties() { // below API 26
        var stream: FileInputStream? = null
        try {
            val propFile = File(Environment.getRootDirectory(), "build.prop")
            if (!propFile.exists()) {
                // A missing file leaves properties empty rather than failing.
                return
            }
            stream = FileInputStream(propFile)
            properties.load(stream)
        } catch (t: IOException) {
            t.printStackTrace()
        } finally {
            stream.closeSilently()
        }
    }

    // Thread-safe singleton: InstanceHolder is loaded on first request
    private object InstanceHolder {
        val sInstance = SystemProperty()
    }

    companion object {

        val instance: SystemProperty
            get() = InstanceHolder.sInstance
    }

}
