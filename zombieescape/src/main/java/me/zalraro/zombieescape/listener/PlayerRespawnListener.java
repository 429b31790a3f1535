/*
 * Sends a player who respawns while listed in an arena back to that arena's spawn, with a fresh
 * Beginner Sword from TestSword. Players in the zombie list also get a zombie head as their
 * helmet, which sets them apart from the others. Only the first arena that lists the player is
 * used. Players in no arena respawn as usual.
 */
package me.zalraro.zombieescape.listener;

import me.zalraro.zombieescape.arena.Arena;
import me.zalraro.zombieescape.itemstack.TestSword;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerRespawnListener implements Listener {

	private static PlayerRespawnListener prl = new PlayerRespawnListener();

	public static PlayerRespawnListener getManager() {
		return prl;
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player player = e.getPlayer();
		for (Arena arena : Arena.arenaObjects) {
			if (arena.getPlayer().contains(player.getName()) || arena.getZombie().contains(player.getName())) {
				e.setRespawnLocation(arena.getSpawn());
				player.getInventory().addItem(TestSword.getManager().getTestSword());
				
				// a skull item with data 2 is a zombie head
				ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 2);
				// Players in the player list get the sword but keep their current helmet.
				if (arena.getZombie().contains(player.getName())) {
					player.getInventory().setHelmet(skull);
				}
				break;
			}
		}
	}

}
