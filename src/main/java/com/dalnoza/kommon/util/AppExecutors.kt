/*
 * Two shared executors: mainThread posts runnables to a handler on the main looper, and diskIO
 * passes them to a fixed pool. Both are created on first access to AppExecutors.
 */
package com.dalnoza.kommon.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
object AppExecutors {

    val mainThread = MainThreadExecutor()
    val diskIO = DiskIOThreadExecutor()

    class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }

        // Runs the command on the main thread after delayMillis.
        fun executeDelayed(command: Runnable, delayMillis: Long) {
            mainThreadHandler.postDelayed(command, delayMillis)
        }
    }

    class DiskIOThreadExecutor : Executor {
        /**
         * At most three tasks run at once; further tasks wait in the pool's queue.
         */
        private val diskIO = Executors.newFixedThreadPool(3)
        override fun execute(command: Runnable) {
            diskIO.execute(command)
        }
    }
}
