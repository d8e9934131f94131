/*
 * Two-way mapping used by copyTo: map builds a fresh T, while mapTo overwrites an existing one.
 */
package com.dalnoza.kommon.collections

interface Element<T> {

    fun map(): T

    fun mapTo(other: T)

}
