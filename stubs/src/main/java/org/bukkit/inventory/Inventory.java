// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public interface Inventory {
	void setItem(int index, ItemStack item);

	ItemStack getItem(int index);

	void clear();

	/** Puts each item in the first empty slot; returns what did not fit, by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	void remove(Material material);

	String getTitle();
}
