/*
 * Small runtime helpers: tags taken from an object's class name label the timing and closing logs,
 * which are written at error level, beside null checks and a main-thread test.
 */
package com.dalnoza.kommon.extensions

import android.os.Looper
import android.util.Log
import java.io.Closeable
import java.io.IOException
import kotlin.KotlinNullPointerException
import kotlin.reflect.jvm.jvmName

fun Any?.getTAG(): String {
    if (this != null) {
        return try {
            val fullClassName: String = this::class.jvmName
            // Keeps the text after the last dot: com.example.Outer$Inner becomes Outer$Inner.
            fullClassName.substringAfterLast('.')
        } catch (e: Exception) {
            "GET_TAG_ERROR"
        }
    }
    return "NULL"
}


fun <T : Any> T.getLOG_TAG(): String {
    return try {
        val fullClassName: String = this::class.jvmName
        fullClassName.substringAfterLast('.')
    } catch (e: Exception) {
        "GET_TAG_ERROR"
    }
}

fun <R> Any.timeElapsed(name: String = "ClosureName", block: () -> R): R {
    val startTime = System.currentTimeMillis()
    val result: R = block() // invoke closure
    // Logs the elapsed wall-clock milliseconds, then returns the block's result unchanged.
    Log.e(this.getTAG(), "timeElapsed : $name -> " + (System.currentTimeMillis() - startTime) + " ms")
    return result
}

fun <R> Any.timeElapsedEx(vararg pairs: Pair<() -> R, String>) {
    // One start time serves all pairs, so each logged figure is cumulative since the first block
    // began; block results are dropped.
    val startTime = System.currentTimeMillis()
    pairs.forEach {
        it.first() // invoke closure
        Log.e(
            getTAG(),
            "timeElapsedEx : ${it.second} -> ${System.currentTimeMillis() - startTime} ms"
        )
    }

}

inline fun <reified T : Any> T?.acquireNotNull(message: String = "${T::class.java.name} is NULL"): T {
    // Throws with a message naming T's class when the receiver is null.
    this ?: throw KotlinNullPointerException(message)
    return this
}

inline fun <T1 : Any, T2 : Any> ifNotNull(
    value1: T1?,
    value2: T2?,
    bothNotNull: (T1, T2) -> Unit,
    orElse: () -> Unit = {}
) {
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    } else {
        orElse()
    }
}

val isMainThread: Boolean
    get() = Looper.getMainLooper().thread === Thread.currentThread()

fun Closeable?.closeSilently() {
    if (this != null) {
        try {
            this.close()
        } catch (e: IOException) {
            Log.e(this.getTAG(), "closeSilently: " + e.message, e)
        }
    }
}
