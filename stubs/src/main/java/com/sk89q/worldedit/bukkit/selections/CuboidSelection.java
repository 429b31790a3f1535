// Stand-in for the WorldEdit plugin (no registry serves it): only the region selection that the plugin asks for.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

/** The box between two corners. */
public class CuboidSelection implements Selection {
	private final Location min, max;

	public CuboidSelection(Location pos1, Location pos2) {
		min = new Location(pos1.getWorld(), Math.min(pos1.getX(), pos2.getX()), Math.min(pos1.getY(), pos2.getY()),
				Math.min(pos1.getZ(), pos2.getZ()));
		max = new Location(pos1.getWorld(), Math.max(pos1.getX(), pos2.getX()), Math.max(pos1.getY(), pos2.getY()),
				Math.max(pos1.getZ(), pos2.getZ()));
	}

	@Override
	public Location getMinimumPoint() {
		return min;
	}

	@Override
	public Location getMaximumPoint() {
		return max;
	}
}
