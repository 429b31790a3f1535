package me.zalraro.zombieescape.listener;

import me.zalraro.zombieescape.arena.ArenaManager;
import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

	private static PlayerInteractListener pil = new PlayerInteractListener();

	public static PlayerInteractListener getManager() {
		return pil;
	}

	/**
	 * A right or left click on a join sign joins the arena named on its second line.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			Block block = e.getClickedBlock();
			if (block.getType().equals(Material.SIGN_POST) || block.getType().equals(Material.WALL_SIGN)) {
				Sign sign = (Sign) block.getState();
				if (sign.getLine(0).contains("ZombieEscape")) {
					Player player = e.getPlayer();
					if (player.hasPermission("ze.signjoin")) {
						// Line 1 holds the arena name after its two-character colour prefix, as
						// ArenaManager.reloadSign reads it.
						ArenaManager.getManager().addPlayer(player, sign.getLine(1).substring(2));
					} else {
						Messages.getManager().sendNoPerm(player);
					}
				}
			}
		}
	}
}
