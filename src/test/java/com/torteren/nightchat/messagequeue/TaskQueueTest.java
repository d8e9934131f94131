/*
 * Checks that BaseITask's enqueue shows tasks one at a time, each for its duration. The highest
 * priority goes next, and equal priorities run in the order they were queued. Banner logs "show"
 * on doTask and "hide" on finishTask, and the test advances the main looper by hand with
 * Robolectric's idle calls.
 */
package com.torteren.nightchat.messagequeue;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskQueueTest {
    private final List<String> log = new ArrayList<>();

    private class Banner extends BaseITask {
        final String name;

        Banner(String name) {
            this.name = name;
        }

        @Override
        public void doTask() {
            super.doTask();
            log.add("show " + name);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            log.add("hide " + name);
        }
    }

    @Test
    public void tasksRunOneAtATimeHighestPriorityFirst() {
        new Banner("a").setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
        // Idles so that a is already showing when the other three are queued, which is why a comes
        // first despite high's priority.
        shadowOf(Looper.getMainLooper()).idle();
        new Banner("low").setDuration(6000).setPriority(TaskPriority.LOW).enqueue();
        new Banner("b").setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
        new Banner("high").setDuration(6000).setPriority(TaskPriority.HIGH).enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5999));
        assertEquals(List.of("show a"), log);
        // With 6000 ms each, a hides at 6000, high runs to 12000, b to 18000 and low to 24000, all
        // inside 35999 ms; b was queued after low but beats it on priority.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        assertEquals(List.of("show a", "hide a", "show high", "hide high", "show b", "hide b", "show low", "hide low"), log);
    }
}
