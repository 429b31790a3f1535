// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	/** @throws IllegalArgumentException for a null name */
	World getWorld(String name);

	Player getPlayer(String name);

	Player[] getOnlinePlayers();

	int broadcastMessage(String message);

	Inventory createInventory(InventoryHolder owner, int size, String title);
}
