/*
 * Formats and parses dates with fixed patterns and Locale.ENGLISH, either in the device's default
 * time zone or, for the remote variants, in the fixed GMT+8 zone, and shifts dates through
 * Calendar. Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 * Parse failures are printed and become a null result instead of an exception.
 */
package com.dalnoza.kommon.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val TIME_ZONE_REMOTE = TimeZone.getTimeZone("GMT+8")

//DateTimes
const val TIMESTAMP_FORMAT = "yyyyMMddHHmmss"
const val SECOND_IN_MILLIS = 1000L
const val MINUTE_IN_MILLIS = SECOND_IN_MILLIS * 60
const val HOUR_IN_MILLIS = MINUTE_IN_MILLIS * 60
const val DAY_IN_MILLIS = HOUR_IN_MILLIS * 24
const val WEEK_IN_MILLIS = DAY_IN_MILLIS * 7
/**
 * Month and year spans are fixed day counts (30, 365 and 366 days), not calendar lengths.
 */
const val MONTH_IN_MILLIS = DAY_IN_MILLIS * 30
const val YEAR_IN_MILLIS = DAY_IN_MILLIS * 365
const val LEAP_YEAR_IN_MILLIS = DAY_IN_MILLIS * 366

const val FORMAT_HOUR_MINUTE = "HH:mm"
const val FORMAT_MONTH_DAY = "MM/dd"
const val FORMAT_YEAR_MONTH = "yyyy/MM"
const val SIMPLE_DATE_FORMAT = "yyyy-MM-dd"
const val LONG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

/**
 * 示例：2010-12-01T00:00:00.000
 */
const val LONG_DATE_FORMAT_WITH_T = "yyyy-MM-dd'T'HH:mm:ss.SSS"

/**
 * Formats in the device's default time zone as yyyy-MM-dd.
 */
val Date.dateString: String
    get() = this.format2String()

@JvmOverloads
fun Date.format2String(formatStr: String = SIMPLE_DATE_FORMAT): String {
    return SimpleDateFormat(formatStr, Locale.ENGLISH).format(this)
}

@JvmOverloads
fun String?.convert2Date(formatStr: String = SIMPLE_DATE_FORMAT): Date? {
    // Null, empty or whitespace-only input gives null without parsing.
    if (this == null || isNullOrBlank()) {
        return null
    }
    val formatter = SimpleDateFormat(formatStr, Locale.ENGLISH)
    var date: Date? = null
    try {
        date = formatter.parse(this)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return date
}

@JvmOverloads
fun Date.format2Remote(formatStr: String = LONG_DATE_FORMAT_WITH_T): String {
    val formatter = SimpleDateFormat(formatStr, Locale.ENGLISH)
    // Renders in GMT+8 whatever the device zone: epoch 0 gives 1970-01-01T08:00:00.000.
    formatter.timeZone = TIME_ZONE_REMOTE
    return formatter.format(this)
}

@JvmOverloads
fun convertLong2Date(timeInMillis: Long, formatStr: String = LONG_DATE_FORMAT_WITH_T): Date? {
    val formatter = SimpleDateFormat(formatStr, Locale.ENGLISH)
    formatter.timeZone = TIME_ZONE_REMOTE
    // Formatting and then parsing back with the same pattern truncates to that pattern's
    // precision: 1500 ms with LONG_DATE_FORMAT gives 1970-01-01 08:00:01, parsed back as 1000 ms.
    val dateString = formatter.format(timeInMillis)
    var date: Date? = null
    try {
        date = formatter.parse(dateString)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return date
}

@JvmOverloads
fun String?.convert2Remote(formatStr: String = LONG_DATE_FORMAT_WITH_T): Date? {
    if (this == null || isNullOrBlank()) {
        return null
    }
    val formatter = SimpleDateFormat(formatStr, Locale.ENGLISH)
    formatter.timeZone = TIME_ZONE_REMOTE
    var date: Date? = null
    try {
        date = formatter.parse(this)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return date
}

fun Date.getBeginTime(field: Int): Date {
    // The calendar takes the device's default time zone and locale.
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.setToBegin(field)
    return calendar.time
}

fun Date.getEndTime(field: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.setToEnd(field)
    return calendar.time
}

fun Date.addDay(n: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Adding to DATE rolls over month and year: Jan 31 plus 1 gives Feb 1.
    calendar.add(Calendar.DATE, n)
    return calendar.time
}

/**
 * Counts from the current moment and keeps its time of day.
 */
fun addDay(n: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DATE, n)
    return calendar.time
}

fun Date.getMonthsDiff(another: Date): Int {
    val calendarInstance = Calendar.getInstance()
    val calendarAnother = Calendar.getInstance()
    calendarInstance.time = this
    calendarAnother.time = another
    return calendarInstance.getMonthsDiff(calendarAnother)
}

fun Date.getFriendlyTime(): String {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar.getFriendlyTime()
}
