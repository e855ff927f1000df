// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.*;

public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private long tick;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(tick + delay, t -> new ArrayList<>()).add(task);
	}

	public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		// Runs synchronously here; Bukkit runs it on a worker thread.
		scheduleSyncDelayedTask(plugin, task, delay);
	}

	public void run() {
		for (Map.Entry<Long, List<Runnable>> due; (due = tasks.pollFirstEntry()) != null; ) {
			tick = due.getKey();
			due.getValue().forEach(Runnable::run);
		}
	}
}
