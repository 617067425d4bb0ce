// Stand-in for the Bukkit API and server, which no registry serves: only what the plug-ins call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable task, long start, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    /** Runs the task first after delay ticks, then every period ticks; returns the task's id. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, tick + delay, period));
        return tasks.size();
    }

    /** Lets the given number of ticks pass (20 are one second), running each task that falls due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++, tick++) {
            for (Task task : tasks) {
                if (tick >= task.start() && (tick - task.start()) % task.period() == 0) {
                    task.task().run();
                }
            }
        }
    }
}
