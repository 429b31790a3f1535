// Stand-in for the WorldEdit plugin (no registry serves it): only the region selection that the plugin asks for.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

public interface Selection {
	/** Per axis, the smaller of the two corners. */
	Location getMinimumPoint();

	/** Per axis, the larger of the two corners. */
	Location getMaximumPoint();
}
