// The stand-in's scheduler: tasks run when the console's "wait" line advances the ticks (20 a second);
// an asynchronous task runs at once. A task that throws is reported and the server goes on.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class TickScheduler implements BukkitScheduler {
	private final Server server;
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int ids;

	public TickScheduler(Server server) {
		this.server = server;
	}

	private class Task implements BukkitTask {
		private final int id = ++ids;
		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long delay, long period) {
			this.runnable = runnable;
			this.next = tick + Math.max(delay, 1);
			this.period = period;
		}

		void run() {
			try {
				runnable.run();
			} catch (Throwable thrown) {
				server.report("Task #" + id + " threw an exception", thrown);
			}
		}
	}

	private synchronized Task add(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, delay, period);
		tasks.add(task);
		return task;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return add(task, delay, period).id;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return add(task, 0, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(task, delay, 0);
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
		Task task = new Task(runnable, 0, 0);
		task.run();
		return task;
	}

	/** Runs the given number of ticks, each task whose tick has come in the order it was scheduled. */
	public synchronized void tick(long ticks) {
		for (long end = tick + ticks; tick < end;) {
			tick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next <= tick) {
					task.run();
					task.next = task.period > 0 ? tick + task.period : Long.MAX_VALUE;
				}
			}
			tasks.removeIf(task -> task.next == Long.MAX_VALUE);
		}
	}
}
