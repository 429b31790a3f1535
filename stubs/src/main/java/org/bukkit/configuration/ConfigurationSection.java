// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	/** The keys of this section, in file order; with deep, every dotted path below it too. */
	Set<String> getKeys(boolean deep);
}
