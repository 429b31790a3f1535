/*
 * Stops players in the same arena from hurting their own side. When one player damages another,
 * the hit is cancelled if an arena's player list holds both names, or if its zombie list holds
 * both names. A player and a zombie can still hurt each other, and damagers that are not players
 * are left alone.
 */
package me.zalraro.zombieescape.listener;

import me.zalraro.zombieescape.arena.Arena;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageListener implements Listener {

	private static EntityDamageListener edl = new EntityDamageListener();
	
	public static EntityDamageListener getManager() {
		return edl;
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			Player player = (Player)e.getEntity();
			Player damager = (Player)e.getDamager();
			// Scanning ends at the first arena that cancels the hit.
			for (Arena arena : Arena.arenaObjects) {
				if (arena.getPlayer().contains(player.getName()) && arena.getPlayer().contains(damager.getName())) {
					e.setCancelled(true);
					break;
				} else if (arena.getZombie().contains(player.getName()) && arena.getZombie().contains(damager.getName())) {
					e.setCancelled(true);
					break;
				}
			}
		}
	}
}
