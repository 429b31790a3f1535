// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	void setHelmet(ItemStack helmet);

	ItemStack getHelmet();

	void setChestplate(ItemStack chestplate);

	void setLeggings(ItemStack leggings);

	void setBoots(ItemStack boots);
}
