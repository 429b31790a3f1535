// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.event;

/** The stand-in's shared base of the cancellable events (the real API repeats these members in each). */
public abstract class CancellableEvent extends Event implements Cancellable {
	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
