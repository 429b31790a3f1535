/*
 * Sells shop items for experience levels: a click in an inventory titled ItemLoader.SHOP_TITLE is
 * cancelled and matched against the loaded Item list, and a match deducts the price and adds the
 * item's stack to the clicker's inventory.
 */
package me.zalraro.zombieescape.listener;

import me.zalraro.zombieescape.itemstack.Item;
import me.zalraro.zombieescape.itemstack.ItemLoader;
import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {

	private static InventoryListener il = new InventoryListener();

	public static InventoryListener getManager() {
		return il;
	}

	/**
	 * A click in the shop never moves an item. Clicking a loaded item buys it for its price in
	 * experience levels.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (e.getInventory().getTitle().equals(ItemLoader.SHOP_TITLE)) {
			e.setCancelled(true);
			Player player = (Player) e.getWhoClicked();
			ItemStack clicked = e.getCurrentItem();
			for (Item item : Item.itemObjects) {
				if (item.getItemStack().equals(clicked)) {
					// Exactly the price is enough; at 12 levels a price-10 item leaves 2, and a
					// second click is then refused.
					if (player.getLevel() >= item.getPrice()) {
						player.setLevel(player.getLevel() - item.getPrice());
						player.getInventory().addItem(item.getItemStack());
						Messages.getManager().sendMessage(player, "You bought " + clicked.getItemMeta().getDisplayName());
					} else {
						Messages.getManager().sendWarnMessage(player, "You need " + item.getPrice() + " levels to buy this item");
					}
					// Only the first matching item is handled.
					break;
				}
			}
		}
	}
}
