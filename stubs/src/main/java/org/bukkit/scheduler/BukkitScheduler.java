// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task once, after the delay in ticks (20 a second); returns the task id. */
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	/** Runs the task after the delay, then every period ticks; returns the task id. */
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
