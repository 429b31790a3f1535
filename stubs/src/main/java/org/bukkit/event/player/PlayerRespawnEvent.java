// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {
	private final Player player;
	private Location respawnLocation;

	public PlayerRespawnEvent(Player player, Location respawnLocation) {
		this.player = player;
		this.respawnLocation = respawnLocation;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public void setRespawnLocation(Location location) {
		respawnLocation = location;
	}
}
