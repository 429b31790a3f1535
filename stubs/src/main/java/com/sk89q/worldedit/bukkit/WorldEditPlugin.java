// Stand-in for the WorldEdit plugin (no registry serves it): only the region selection that the plugin asks for.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

/** Keeps each player's two corners, set with //pos1 and //pos2 at the block the player stands on. */
public class WorldEditPlugin extends JavaPlugin {
	private final Map<String, Location[]> corners = new HashMap<>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String name = command.getName();
		if (!(sender instanceof Player) || !(name.equals("/pos1") || name.equals("/pos2"))) {
			return false;
		}
		Player player = (Player) sender;
		Location at = player.getLocation();
		Location block = new Location(at.getWorld(), at.getBlockX(), at.getBlockY(), at.getBlockZ());
		Location[] pair = corners.get(player.getName());
		if (pair == null) {
			pair = new Location[2];
			corners.put(player.getName(), pair);
		}
		int index = name.equals("/pos1") ? 0 : 1;
		pair[index] = block;
		player.sendMessage((index == 0 ? "First" : "Second") + " position set to (" + block.getBlockX() + ", "
				+ block.getBlockY() + ", " + block.getBlockZ() + ").");
		return true;
	}

	/** The box between the player's two corners, or null until both are set. */
	public Selection getSelection(Player player) {
		Location[] pair = corners.get(player.getName());
		if (pair == null || pair[0] == null || pair[1] == null) {
			return null;
		}
		return new CuboidSelection(pair[0], pair[1]);
	}
}
