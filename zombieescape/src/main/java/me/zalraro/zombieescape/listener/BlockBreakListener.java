/*
 * Protects the join signs recorded in signs.yml from being broken. On every block break the file
 * is reloaded, and each saved sign whose X, Y, Z and world match the block is handled in one of
 * two ways. If the player holds ze.createsign, the entry is deleted from the file. Otherwise the
 * break is cancelled. The shared instance keeps the loaded configuration and its file in fields,
 * and loadConfig replaces both on each call.
 */
package me.zalraro.zombieescape.listener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.Plugin;

public class BlockBreakListener implements Listener {
	
	private static BlockBreakListener bbl = new BlockBreakListener();
	
	public static BlockBreakListener getManager() {
		return bbl;
	}
	
	public FileConfiguration fc;
	private File arenaFile;
	
	/**
	 * Looked up by name once, when the shared instance is created at class load.
	 */
	Plugin plugin = Bukkit.getPluginManager().getPlugin("ZombieEscape");
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		// Re-reading the file on every break picks up signs that SignChangeListener saved into the
		// same file through its own configuration object.
		loadConfig("signs");
		int x = e.getBlock().getLocation().getBlockX();
		int y = e.getBlock().getLocation().getBlockY();
		int z = e.getBlock().getLocation().getBlockZ();
		try{
			for (String key : fc.getConfigurationSection("Signs").getKeys(false)){
				int fx = fc.getInt("Signs."+key+".X");
				int fy = fc.getInt("Signs."+key+".Y");
				int fz = fc.getInt("Signs."+key+".Z");
				// X, Y, Z and the stored World entry must all match the broken block.
				if((fx == x) && (fy == y) && (fz == z) && e.getBlock().getWorld().getName().equals(fc.getString("Signs."+key+".World"))) {
					if (e.getPlayer().hasPermission("ze.createsign")){
						// Setting the key to null drops the whole sign entry, and the save below
						// writes that back so later reloads no longer list it.
						fc.set("Signs."+key, null);
						Messages.getManager().sendMessage(e.getPlayer(), "JoinSign removed");
						try {
							fc.save(arenaFile);
						} catch (IOException ex) {
							
							ex.printStackTrace();
						}
					} else {
						// Without the permission the break is cancelled, so the sign block stays
						// and its entry stays in the file.
						e.setCancelled(true);
					}
				}
			}
		} catch (NullPointerException ex){
			// no "Signs" section saved yet
		}
	}

	
	/**
	 * Points arenaFile at name.yml in the plugin's data folder and reads it. When the plugin jar
	 * bundles a resource with the same name, that copy supplies defaults for keys missing from the
	 * file.
	 */
	public void loadConfig(String name) {
		arenaFile = new File(plugin.getDataFolder(), name+".yml");
		fc = YamlConfiguration.loadConfiguration(arenaFile);
		
		InputStream defConfigStream = plugin.getResource(name+".yml");
		
		if (defConfigStream != null) {
	        @SuppressWarnings("deprecation")
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			fc.setDefaults(defConfig);
			
		}
	}

}
