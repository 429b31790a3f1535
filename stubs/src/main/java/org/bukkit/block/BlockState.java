// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.block;

public interface BlockState {
	/** Writes the snapshot back to its block. */
	boolean update();
}
