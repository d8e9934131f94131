/*
 * Kotlin-style iteration, lookup and mapping helpers for SparseArray. They walk positions 0 until
 * size() and read keyAt/valueAt, so order follows ascending keys rather than insertion order. add
 * uses the current size as its key, so keys match positions only while keys stay dense from 0.
 */
package com.dalnoza.kommon.collections

import android.util.SparseArray

inline fun <T> SparseArray<T>.forEach(action: (key: Int, value: T) -> Unit) {
    if (isEmpty()) {
        return
    }
    for (i in 0 until size()) {
        action(keyAt(i), valueAt(i))
    }
}

inline fun <T> SparseArray<T>.forEachValue(action: (value: T) -> Unit) {
    if (isEmpty()) {
        return
    }
    for (i in 0 until size()) {
        action(valueAt(i))
    }
}

inline fun <T> SparseArray<T>.forEachIndexed(action: (index: Int, key: Int, value: T) -> Unit) {
    if (isEmpty()) {
        return
    }
    for (i in 0 until size()) {
        action(i, keyAt(i), valueAt(i))
    }
}

@Suppress("NOTHING_TO_INLINE")
inline val <T> SparseArray<T>.lastIndex: Int
    get() {
        // This is -1 for an empty array, which is why lastOrNull checks emptiness before indexing.
        return size() - 1
    }

@Suppress("NOTHING_TO_INLINE")
inline fun <T> SparseArray<T>.isEmpty(): Boolean {
    return size() == 0
}

fun <E> SparseArray<E>.add(e: E) {
    // With keys 0 and 5, size() is 2, so the new value gets key 2 and sits between them rather
    // than at the end.
    append(size(), e)
}

/**
 * Copies the values in key order into a new list and drops the keys.
 */
fun <T> SparseArray<T>.toMutableList(): List<T> {
    val result = mutableListOf<T>()
    for (i in 0 until size()) {
        result.add(valueAt(i))
    }
    return result
}

fun <T> SparseArray<T>.firstOrNull(): T? {
    return if (isEmpty()) {
        null
    } else {
        valueAt(0)
    }
}

inline fun <T> SparseArray<T>.firstOrNull(predicate: (T) -> Boolean): T? {
    if (!isEmpty()) {
        for (i in 0 until size()) {
            val e = valueAt(i)
            if (predicate(e)) {
                return e
            }
        }
    }
    return null
}

fun <T> SparseArray<T>.lastOrNull(): T? {
    return if (isEmpty()) {
        null
    } else {
        valueAt(lastIndex)
    }
}

inline fun <T> SparseArray<T>.lastOrNull(predicate: (T) -> Boolean): T? {
    if (isEmpty()) {
        return null
    } else {
        // Scans from the highest key downward, so the match with the largest key wins.
        for (i in lastIndex downTo 0) {
            val e = valueAt(i)
            if (predicate(e)) {
                return e
            }
        }
    }
    return null
}

inline fun <T, R, C : MutableCollection<in R>> SparseArray<T>.mapTo(
    destination: C,
    transform: (T) -> R
): C {
    if (!isEmpty()) {
        for (i in 0 until size()) {
            val element = valueAt(i)
            destination.add(transform(element))
        }
    }
    return destination
}
