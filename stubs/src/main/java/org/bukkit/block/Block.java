// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();

	/** A snapshot of the block; a sign block gives a {@link Sign}. */
	BlockState getState();

	Location getLocation();

	World getWorld();
}
