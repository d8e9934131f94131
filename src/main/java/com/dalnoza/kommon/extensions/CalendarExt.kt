/*
 * Parses, formats and compares Calendar values, snaps a copy of one to the start or end of a
 * field, and turns a past time into a short relative label. Parsing and formatting each create a
 * new SimpleDateFormat in Locale.ENGLISH. Comparisons walk from the given field up to coarser
 * fields. getFriendlyTime combines the year and day differences with the elapsed milliseconds and
 * reads its strings from the resources of Kommon.context.
 */
package com.dalnoza.kommon.extensions

import android.content.Context
import com.dalnoza.kommon.R
import com.dalnoza.kommon.app.Kommon
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

val Calendar.timestamp: String
    get() {
        // Gives 14 digits, from year down to second, with no separators.
        return formatDateString("yyyyMMddHHmmss")
    }

val timestamp: String
    get() {
        val c = Calendar.getInstance()
        return c.timestamp
    }

/**
 * 时间字符串转日期类型
 * @return Calendar
 */
@JvmOverloads
fun String?.convert2Calendar(formatStr: String = "yyyy-MM-dd HH:mm:ss"): Calendar {
    // A null, empty or unparsable string yields the current time, so a failed parse cannot be told
    // apart from a valid one.
    this?.let {
        if (it.isNotEmpty()) {
            val simpleDateFormat = SimpleDateFormat(formatStr, Locale.ENGLISH)
            try {
                val date = simpleDateFormat.parse(it)
                val calendar = Calendar.getInstance()
                calendar.time = date
                return calendar
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }
    return Calendar.getInstance()
}

/**
 * Calendar类型格式化成String类型
 * @return String
 */
@JvmOverloads
fun Calendar.formatDateString(formatStr: String = "yyyy-MM-dd"): String {
    // Making a fresh formatter on each call means no SimpleDateFormat, which is not thread-safe,
    // is shared between threads.
    val simpleDateFormat = SimpleDateFormat(formatStr, Locale.ENGLISH)
    return simpleDateFormat.format(this.time)
}

fun Calendar.isBefore(another: Calendar, field: Int): Boolean {
    return compare(another, field) < 0
}

fun Calendar.isEqual(another: Calendar, field: Int): Boolean {
    return compare(another, field) == 0
}

fun Calendar.isAfter(another: Calendar, field: Int): Boolean {
    return compare(another, field) > 0
}

/**
 * Compares at field granularity by visiting the field and then coarser fields up to YEAR; each
 * difference overwrites ret, so the coarsest one wins. Example with DAY_OF_MONTH: day 10 of month
 * 3 against day 20 of month 2 of the same year gives -1 at the day, then 1 at the month, and the
 * years are equal, so the result is 1. Fields outside 1..13, such as MILLISECOND, compare the full
 * instants.
 */
private fun Calendar.compare(another: Calendar, field: Int): Int {
    if (field in 1..13) {
        var ret = 0
        var temp = field
        while (temp in 1..13) {
            if (this[temp] < another[temp]) {
                ret = -1
            } else if (this[temp] > another[temp]) {
                ret = 1
            }
            // MONTH and the year-level fields go to YEAR, month-level fields go to MONTH, and
            // weekday fields go to WEEK_OF_YEAR. AM_PM through HOUR_OF_DAY go to DAY_OF_YEAR, and
            // MINUTE and SECOND step down by one. YEAR leads to 0, which ends the loop.
            temp = if (temp == Calendar.MONTH || temp == Calendar.WEEK_OF_YEAR || temp == Calendar.DAY_OF_YEAR) {
                Calendar.YEAR
            } else if (temp == Calendar.WEEK_OF_MONTH || temp == Calendar.DAY_OF_MONTH) {
                Calendar.MONTH
            } else if (temp == Calendar.DAY_OF_WEEK || temp == Calendar.DAY_OF_WEEK_IN_MONTH) {
                Calendar.WEEK_OF_YEAR
            } else if (temp in Calendar.AM_PM..Calendar.HOUR_OF_DAY) {
                Calendar.DAY_OF_YEAR
            } else {
                temp - 1
            }
        }

        return ret
    } else {
        return this.compareTo(another)
    }
}

/**
 * 获取某时间段的起始时间
 * @param field int
 * @return Date
 */
fun Calendar.getBeginTime(field: Int): Date {
    // Only the instant is copied, into a calendar in the default time zone, so the receiver is
    // unchanged and boundaries follow the default zone.
    val c = Calendar.getInstance()
    c.time = this.time
    c.setToBegin(field)
    return c.time
}

fun Calendar.setToBegin(field: Int) {
    var x = field
    // Sets the field and a chain of finer fields, ending at MILLISECOND, to their actual minimum.
    // Week fields continue at DAY_OF_WEEK, MONTH at DAY_OF_MONTH; day fields skip to HOUR_OF_DAY.
    // Fields outside 2..14 change nothing.
    while(x <= Calendar.MILLISECOND && x >= 2) {
        this[x] = this.getActualMinimum(x)
        x = if (x != Calendar.WEEK_OF_MONTH && x != Calendar.WEEK_OF_YEAR) {
            if (x == Calendar.MONTH) {
                Calendar.DAY_OF_MONTH
            } else if (x in Calendar.DAY_OF_MONTH..Calendar.DAY_OF_WEEK_IN_MONTH) {
                Calendar.HOUR_OF_DAY
            } else if (x in Calendar.AM_PM..Calendar.HOUR_OF_DAY) {
                Calendar.MINUTE
            } else {
                x + 1
            }
        } else {
            Calendar.DAY_OF_WEEK
        }
    }
}

/**
 * 获取某时间段的结束时间
 * @param field int
 * @return Date
 */
fun Calendar.getEndTime(field: Int): Date {
    // As in getBeginTime, only the instant is copied and the receiver is left unchanged.
    val c = Calendar.getInstance()
    c.time = this.time
    c.setToEnd(field)
    return c.time
}

fun Calendar.setToEnd(field: Int) {
    var x = field
    // Same walk as setToBegin, but with actual maxima, and it ends at SECOND (milliseconds kept).
    while(x <= Calendar.SECOND && x >= 2) {
        this[x] = this.getActualMaximum(x)
        x = if (x != Calendar.WEEK_OF_MONTH && x != Calendar.WEEK_OF_YEAR) {
            if (x == Calendar.MONTH) {
                Calendar.DAY_OF_MONTH
            } else if (x in Calendar.DAY_OF_MONTH..Calendar.DAY_OF_WEEK_IN_MONTH) {
                Calendar.HOUR_OF_DAY
            } else if (x in Calendar.AM_PM..Calendar.HOUR_OF_DAY) {
                Calendar.MINUTE
            } else {
                x + 1
            }
        } else {
            Calendar.DAY_OF_WEEK
        }
    }

}

/**
 * 比较两个时间所差天数
 *
 * @param another
 * @return int
 */
fun Calendar.getDaysDiff(another: Calendar): Int {
    // Positive when this is later. The division is rounded to the nearest whole day.
    return Math.round((getBeginTime(Calendar.HOUR_OF_DAY).time - another.getBeginTime(Calendar.HOUR_OF_DAY).time) / (1000.0 * 60 * 60 * 24)).toInt()
}

/**
 * 比较两个时间所差月数
 *
 * @param another
 * @return int
 */
fun Calendar.getMonthsDiff(another: Calendar): Int {
    // Counts month boundaries, not elapsed time: month 0 of one year against month 10 of the year
    // before gives 12 + (0 - 10) = 2.
    return getYearsDiff(another) * 12 + (this[Calendar.MONTH] - another[Calendar.MONTH])
}

/**
 * 比较两个时间所差年数
 *
 * @param another
 * @return int
 */
fun Calendar.getYearsDiff(another: Calendar): Int {
    // Compares only the year fields, so the last day of one year and the first day of the next
    // differ by 1.
    return this[Calendar.YEAR] - another[Calendar.YEAR]
}

/**
 * 获取时间段的人性化显示字符串，获取目标:
 * 1. 不同年份的显示 yyyy/MM/dd;
 * 2. 同一年内大于1天的显示 MM/dd;
 * 3. 大于1分钟小于等于1小时的显示 n分钟前;
 * 4. 大于1小时小于等于12小时显示 n小时前;
 * 5. 大于12小时小于等于一天显示 HH:mm;
 * 6. 昨天显示 昨天;
 * 7. 过去不足1分钟显示“刚刚”;
 * @return String
 */
fun Calendar.getFriendlyTime(): String {
    // c holds the current time. The year and calendar-day tests run before the elapsed-time tests,
    // so a time just before midnight that is read just after midnight shows as yesterday.
    val c = Calendar.getInstance()
    val now = System.currentTimeMillis()
    val duration = now - this.timeInMillis
    val context: Context = Kommon.context
    return if (c.getYearsDiff(this) != 0) {
        formatDateString("yyyy/MM/dd")
    } else if (c.getDaysDiff(this) > 1) {
        formatDateString("MM/dd")
    } else if (c.getDaysDiff(this) == 1) {
        context.getString(R.string.duration_yesterday)
    } else if (duration <= 60000L) {
        context.getString(R.string.duration_before_a_moment)
    } else if (duration <= 3600000L) {
        context.getString(R.string.duration_before_minutes, duration / (60 * 1000))
    } else if (duration <= 12 * 3600000L) {
        // Division floors the result: 90 minutes is 5400000 ms, and 5400000 / 3600000 gives 1
        // hour.
        context.getString(R.string.duration_before_hours, duration / (60 * 60 * 1000))
    } else if (duration <= 24 * 3600000L) {
        formatDateString("HH:mm")
    } else {
        formatDateString("yyyy/MM/dd")
    }
}
