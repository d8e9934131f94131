/*
 * Single shared queue that runs tasks one at a time on the main looper: add and next post
 * startNext, which polls the best waiting task only when none is running. The waiting queue,
 * running and sequence are guarded by the instance lock, while doTask is called outside it.
 */
package com.torteren.nightchat.messagequeue;

import android.os.Handler;
import android.os.Looper;

import java.util.PriorityQueue;

/**
 * Runs the enqueued BaseITasks one after the other on the main thread, highest priority first.
 */
public class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PriorityQueue<BaseITask> waiting = new PriorityQueue<>();
    private BaseITask running;
    private long sequence;

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    synchronized void add(BaseITask task) {
        task.mSequence = sequence++;
        waiting.add(task);
        // Posting instead of starting directly keeps doTask on the main thread even when add is
        // called from another thread.
        handler.post(this::startNext);
    }

    void finishLater(BaseITask task) {
        handler.postDelayed(task::finishTask, task.getDuration());
    }

    synchronized void next(BaseITask finished) {
        // A finish from a task that is not the running one, or a repeated finish, is ignored.
        if (running == finished) {
            running = null;
            handler.post(this::startNext);
        }
    }

    private void startNext() {
        BaseITask task;
        synchronized (this) {
            if (running != null || waiting.isEmpty()) {
                return;
            }
            task = running = waiting.poll();
        }
        task.doTask();
    }
}
