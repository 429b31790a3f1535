// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {
	private final Player player;
	private final List<ItemStack> drops;
	private String deathMessage;
	private boolean keepLevel;
	private int droppedExp;

	public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
		this.player = player;
		this.drops = drops;
		this.droppedExp = droppedExp;
		this.deathMessage = deathMessage;
	}

	public Player getEntity() {
		return player;
	}

	public String getDeathMessage() {
		return deathMessage;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	/**
	 * This stub only stores keepLevel and droppedExp and has no getters for them, unlike Bukkit.
	 */
	public void setKeepLevel(boolean keepLevel) {
		this.keepLevel = keepLevel;
	}

	public void setDroppedExp(int exp) {
		droppedExp = exp;
	}
}
