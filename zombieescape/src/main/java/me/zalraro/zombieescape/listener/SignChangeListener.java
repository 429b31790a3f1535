/*
 * Turns a sign whose first line is ze or zombieescape into a join sign for the arena named on its
 * second line. For a player with ze.createsign, the sign is restyled with a title, the arena name,
 * a status and a player count. Its block position and world are then appended to signs.yml as the
 * next numbered sign entry, which BlockBreakListener later reads. With no permission, or with an
 * unknown arena name, the player is warned and the text stays as typed.
 */
package me.zalraro.zombieescape.listener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.zalraro.zombieescape.arena.Arena;
import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.Plugin;

public class SignChangeListener implements Listener{
	
	private static SignChangeListener sl = new SignChangeListener();
	
	public static SignChangeListener getManager() {
		return sl;
	}
	
	public FileConfiguration fc;
	private File arenaFile;
	
	Plugin plugin = Bukkit.getPluginManager().getPlugin("ZombieEscape");
	
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player player = e.getPlayer();
		String line1 = e.getLine(0);
		String line2 = e.getLine(1);
		
		if (line1.equalsIgnoreCase("ze") || line1.equalsIgnoreCase("zombieescape")) {
			if (player.hasPermission("ze.createsign")) {
				for (Arena arena : Arena.arenaObjects) {
					// The name is matched ignoring case, but the sign shows line2 exactly as
					// typed.
					if (arena.getName().equalsIgnoreCase(line2)) {
						Messages.getManager().sendMessage(player, "JoinSign created for arena "+ arena.getName());
	
						e.setLine(0, ChatColor.DARK_GRAY+"ZombieEscape");
						e.setLine(1, ChatColor.GOLD+line2);
						// The count is the size of the player list over the maximum, for example 3
						// listed players with a maximum of 10 shows 3/10.
						e.setLine(3, ""+ChatColor.DARK_PURPLE+arena.getPlayer().size() + "/" + arena.getMaxPlayer());
						
						loadConfig("signs");
						
						double x = e.getBlock().getLocation().getX();
						double y = e.getBlock().getLocation().getY();
						double z = e.getBlock().getLocation().getZ();
						// Stays 0 when no sign is saved yet, so the first entry becomes sign1;
						// with keys sign1 and sign2 the next entry is sign3.
						int lastNumber = 0;
						try{
							// keys are "sign<number>"; the last one holds the highest number
							for (String key : fc.getConfigurationSection("Signs").getKeys(false)){
								String nr = key.substring(4);
								lastNumber = Integer.valueOf(nr);
							}
						} catch (NullPointerException ex) {
						}
						// Block coordinates are whole numbers stored as doubles, such as 12.0,
						// which BlockBreakListener reads back with getInt.
						fc.set("Signs.sign"+ (lastNumber+1) +".X", x);
						fc.set("Signs.sign"+ (lastNumber+1) +".Y", y);
						fc.set("Signs.sign"+ (lastNumber+1) +".Z", z);
						fc.set("Signs.sign"+ (lastNumber+1) +".World", e.getBlock().getWorld().getName());
						try {
							fc.save(arenaFile);
						} catch (IOException ex) {
							ex.printStackTrace();
						}				
						// Full is checked first, so a full arena that is also in game shows Full.
						if (arena.isFull()) {
							e.setLine(2, ""+ChatColor.RED+"Full");
						} else if (arena.isInGame()) {
							e.setLine(2, ""+ChatColor.RED+"In Game");
						} else {
							e.setLine(2, ""+ChatColor.DARK_GREEN+"Joinable");
						}
						return;
					}
				} 
				// Reached only when no arena name matched, because a match returns early.
				Messages.getManager().sendWarnMessage(player, "Arena not found");
			} else {
				Messages.getManager().sendNoPerm(player);
			}
		}
	}

	/**
	 * Reads name.yml from the data folder into fc and remembers the file for saving. A bundled
	 * resource of the same name, if present, becomes the defaults.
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
