// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends CancellableEvent {
	private final Player player;
	private final Action action;
	private final Block clickedBlock;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
		this.player = player;
		this.action = action;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}
}
