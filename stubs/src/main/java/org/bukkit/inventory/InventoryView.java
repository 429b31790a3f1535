// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.inventory;

/** The inventory a player has open. */
public abstract class InventoryView {
}
