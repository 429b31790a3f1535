/*
 * Builds the gray-named wooden Beginner Sword item and hands it out through one shared instance
 * that getManager returns.
 */
package me.zalraro.zombieescape.itemstack;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TestSword {
	
	private static TestSword ts = new TestSword();
	
	public static TestSword getManager() {
		return ts;
	}
	
	/**
	 * Each call builds a new one-item stack, so no two callers share the same item.
	 */
	public ItemStack getTestSword(){
		ItemStack item = new ItemStack(Material.WOOD_SWORD);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GRAY + "Beginner Sword");
		item.setItemMeta(meta);
		return item;
	}

}
