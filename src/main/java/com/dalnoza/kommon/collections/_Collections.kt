/*
 * Reshapes a destination list in place to mirror a source list. copyTo first trims surplus tail
 * items with removeLast, then for each source index either overwrites the existing slot or appends
 * the mapped value. The Element overload mutates existing targets through mapTo and calls map only
 * for new positions.
 */
package com.dalnoza.kommon.collections

fun <SOURCE, TARGET> List<SOURCE>.copyTo(
    destination: MutableList<TARGET>, mapTo: (source: SOURCE, target: TARGET?) -> TARGET
) {
    if (isEmpty() && destination.isEmpty()) {
        return
    }
    // For example, a 2-item source and a 5-item destination removes 3 items, leaving indices 0..1
    // to be overwritten.
    if (size < destination.size) {
        destination.removeLast(destination.size - size)
    }
    this.forEachIndexed { index, source ->
        val target = mapTo(source, destination.getOrNull(index))
        if (index <= destination.lastIndex) {
            destination[index] = target
        } else {
            destination.add(target)
        }
    }
}

fun <E : Element<T>, T> List<E>.copyTo(destination: MutableList<T>) {
    if (isEmpty() && destination.isEmpty()) {
        return
    }
    if (size < destination.size) {
        destination.removeLast(destination.size - size)
    }
    this.forEachIndexed { index, e ->
        val target = destination.getOrNull(index)?.let {
            e.mapTo(it)
            it
        } ?: e.map()
        if (index <= destination.lastIndex) {
            destination[index] = target
        } else {
            destination.add(target)
        }
    }
}

inline fun <T> Collection<T>?.emptyOrNull(): Boolean {
    return null == this || isEmpty()
}

inline fun <T> Collection<T>?.notEmpty(): Boolean {
    return null != this && !isEmpty()
}

fun <T> MutableList<T>.removeLast(n: Int) {
    if (n in 0..size) {
        val iterator = listIterator()
        // Keeps indices 0..lastIndex-n: with size 5 and n 3, validRange is 1, so indices 2, 3 and
        // 4 are removed. An n outside 0..size removes nothing.
        val validRange = lastIndex - n
        for ((index, p) in iterator.withIndex()) {
            if (index > validRange) {
                iterator.remove()
            }
        }
    }
}
