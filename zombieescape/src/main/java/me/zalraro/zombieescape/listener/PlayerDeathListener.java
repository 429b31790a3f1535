package me.zalraro.zombieescape.listener;

import me.zalraro.zombieescape.arena.Arena;
import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

	private static PlayerDeathListener pdl = new PlayerDeathListener();
	
	public static PlayerDeathListener getManager() {
		return pdl;
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		try{
		Player player = e.getEntity();
		// killer is null when no player caused the death.
		Player killer = e.getEntity().getKiller();
		for (Arena arena : Arena.arenaObjects) {
			if(arena.getPlayer().contains(player.getName())) {
				arena.sendMessage(player.getName()+" has been infected");
				// A survivor who dies becomes a zombie in that arena, while a dead zombie stays a
				// zombie. Both cases hide the death message and drop no items. The killer, if
				// any, is told last.
				arena.setZombie(player);
				e.setDeathMessage("");
				e.getDrops().clear();
				Messages.getManager().sendMessage(killer, "You killed "+player.getName());
				break;
			} else if (arena.getZombie().contains(player.getName())) {
				e.setDeathMessage("");
				e.getDrops().clear();
				Messages.getManager().sendMessage(killer, "You killed "+player.getName());
				break;
			}
		}
		} catch (NullPointerException ex) {
		}
	}
}
