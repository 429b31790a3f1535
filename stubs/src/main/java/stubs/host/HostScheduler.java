// Stand-in for the Bukkit server's scheduler (part of the console host): runs tasks when their tick comes.
package stubs.host;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class HostScheduler implements BukkitScheduler {
	private static final class Task {
		final int id;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, Runnable runnable, long due, long period) {
			this.id = id;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(task, delay, -1);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, period);
	}

	private int schedule(Runnable runnable, long delay, long period) {
		tasks.add(new Task(++lastId, runnable, currentTick + Math.max(delay, 1), period));
		return lastId;
	}

	/** Moves time on by one tick and runs every task that is due, in the order they were scheduled. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due > currentTick) {
				continue;
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Task #" + task.id + " threw an exception", e);
			}
			if (task.period > 0) {
				task.due = currentTick + task.period;
			} else {
				tasks.remove(task);
			}
		}
	}
}
