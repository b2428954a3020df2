// Stand-in for the Bukkit API's BukkitScheduler: tasks wait for a number of ticks (20 a second) and
// run on the thread that calls tick, the stand-in server's main thread.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(long due, long order, Runnable task) {}

    private final PriorityQueue<Task> tasks =
            new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
    private long now;
    private long scheduled;

    public void runTask(JavaPlugin plugin, Runnable task) { runTaskLater(plugin, task, 1); }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(now + Math.max(1, delay), scheduled++, task));
    }

    public void tick() {
        now++;
        while (!tasks.isEmpty() && tasks.peek().due <= now) tasks.poll().task.run();
    }
}
