package com.dalnoza.kommon.permission.request

import android.content.Context

/**
 * By default no reason is shown and the request proceeds at once.
 */
interface Rationale<T> {

    /**
     * Show permission use reason.
     *
     * @param context Context.
     * @param data    data.
     * @param executor [RequestExecutor].
     */
    fun showRationale(context: Context, data: T, executor: RequestExecutor) {
        executor.execute()
    }
}
