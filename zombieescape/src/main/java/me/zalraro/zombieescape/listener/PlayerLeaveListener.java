/*
 * Handles a player quitting the server by announcing the departure to each arena that lists the
 * player by name, then passing the player to the arena manager for removal.
 */
package me.zalraro.zombieescape.listener;

import me.zalraro.zombieescape.arena.Arena;
import me.zalraro.zombieescape.arena.ArenaManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveListener implements Listener {
	
	private static PlayerLeaveListener pll = new PlayerLeaveListener();
	
	public static PlayerLeaveListener getManager() {
		return pll;
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		// The arena of the player hears that it left, then the player is removed.
		for (Arena arena : Arena.arenaObjects) {
			// There is no break, so every arena whose lists hold the name gets the message.
			if (arena.getPlayer().contains(e.getPlayer().getName()) || arena.getZombie().contains(e.getPlayer().getName())) {
				arena.sendMessage(e.getPlayer().getName()+" left the game");
			}
		}
		// Runs for every quitting player, even one found in no arena.
		ArenaManager.getManager().removePlayer(e.getPlayer());
	}
	

}
