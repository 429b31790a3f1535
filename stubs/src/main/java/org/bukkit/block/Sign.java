// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);

	void setLine(int index, String line);
}
