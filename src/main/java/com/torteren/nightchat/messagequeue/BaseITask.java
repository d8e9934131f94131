/*
 * Base of timed UI tasks run through the shared TaskQueue: enqueue hands the task over, the queue
 * calls doTask on the main thread when its turn comes, doTask schedules finishTask after
 * getDuration() ms, and finishTask tells the queue to start the next one. A subclass that
 * overrides doTask or finishTask without calling super never reaches next, so the running slot is
 * never cleared and later tasks never start.
 */
package com.torteren.nightchat.messagequeue;

/**
 * A UI task (gift banner, join-room banner...) shown for its duration. Tasks run one at a time on
 * the main thread: doTask starts it, finishTask ends it after getDuration() ms and lets the next
 * one start.
 */
public abstract class BaseITask implements Comparable<BaseITask> {
    private TaskPriority mPriority = TaskPriority.DEFAULT;
    private long mDuration;
    /**
     * Arrival number written by TaskQueue.add; it only breaks ties between equal priorities.
     */
    long mSequence;

    public BaseITask setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public BaseITask setPriority(TaskPriority priority) {
        mPriority = priority;
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public void enqueue() {
        TaskQueue.getInstance().add(this);
    }

    /** Called on the main thread when the task's turn comes; it ends itself after its duration. */
    public void doTask() {
        TaskQueue.getInstance().finishLater(this);
    }

    /** Called on the main thread when the duration is over; the next task starts after it. */
    public void finishTask() {
        TaskQueue.getInstance().next(this);
    }

    @Override
    public int compareTo(BaseITask o) {
        // Operands are reversed so a higher priority sorts first: HIGH against DEFAULT gives a
        // negative result, so the HIGH task is polled first; equal priorities fall back to the
        // lower, earlier sequence.
        int byPriority = o.mPriority.compareTo(mPriority);
        return byPriority != 0 ? byPriority : Long.compare(mSequence, o.mSequence);
    }
}
