// Stand-in for Bukkit's scheduler: repeating tasks run only when the server advances a tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();
	private final List<long[]> times = new ArrayList<>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		times.add(new long[] { tick + delay, period });
		return tasks.size() - 1;
	}

	public void cancelTask(int id) {
		tasks.set(id, null);
	}

	/**
	 * Bukkit's own scheduler has no such method; here the caller advances each tick.
	 */
	public boolean tick() {
		tick++;
		boolean left = false;
		for (int id = 0; id < tasks.size(); id++) {
			long[] time = times.get(id);
			if (tasks.get(id) != null && time[0] < tick) {
				time[0] += time[1];
				tasks.get(id).run();
			}
			left |= tasks.get(id) != null;
		}
		return left;
	}
}
