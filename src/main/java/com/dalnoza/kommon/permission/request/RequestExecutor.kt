/*
 * The two-way choice a rationale hands back: go on with the request or abandon it.
 */
package com.dalnoza.kommon.permission.request

/**
 * Handed to a Rationale: execute goes on with the request, cancel gives it up.
 */
interface RequestExecutor {
    fun execute()
    fun cancel()
}
