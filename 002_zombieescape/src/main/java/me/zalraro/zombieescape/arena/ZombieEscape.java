package me.zalraro.zombieescape.arena;

import me.zalraro.zombieescape.commands.Commands;
import me.zalraro.zombieescape.listener.BlockBreakListener;
import me.zalraro.zombieescape.listener.EntityDamageListener;
import me.zalraro.zombieescape.listener.PlayerDeathListener;
import me.zalraro.zombieescape.listener.PlayerInteractListener;
import me.zalraro.zombieescape.listener.PlayerLeaveListener;
import me.zalraro.zombieescape.listener.PlayerRespawnListener;
import me.zalraro.zombieescape.listener.SignChangeListener;
import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ZombieEscape extends JavaPlugin {
	
	@Override
	public void onDisable() {
		try {
			disableArena();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEnable() {
		
		// Arenas are loaded before repeatTask starts and before the listeners are registered, so
		// both see the loaded Arena.arenaObjects.
		ArenaManager.getManager().loadArena();
		Messages.getManager().sendLogger("Arenas loaded");
		ArenaManager.getManager().repeatTask();
		registerEvent();
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (cmd.getName().equalsIgnoreCase("ze")) {
			if (sender instanceof Player) {
				// Only players reach the subcommand handler. The console gets a notice instead.
				Commands.getManager().onCommand((Player)sender, args);
			} else {
				Messages.getManager().sendServer("You must be a player to use this command!");
			}
		}
		// Returns true in every case, so Bukkit never prints the usage text from plugin.yml, not
		// even for other commands or for console senders.
		return true;
	}
	
	public void registerEvent() {
		PluginManager pm = this.getServer().getPluginManager();
		//Registers
		pm.registerEvents(PlayerLeaveListener.getManager(), this);
		pm.registerEvents(PlayerRespawnListener.getManager(), this);
		pm.registerEvents(PlayerDeathListener.getManager(), this);
		pm.registerEvents(EntityDamageListener.getManager(), this);
		pm.registerEvents(SignChangeListener.getManager(), this);
		pm.registerEvents(BlockBreakListener.getManager(), this);
		pm.registerEvents(PlayerInteractListener.getManager(), this);
		
	}
	
	/**
	 * Ends the game in every known arena. onDisable calls this so that no game keeps running after
	 * the plugin stops.
	 */
	public void disableArena() throws ClassNotFoundException {
		for (Arena arena : Arena.arenaObjects) {
			ArenaManager.getManager().endGame(arena.getName());
		}
	}
	public void disableArena(String name) throws ClassNotFoundException {
			ArenaManager.getManager().endGame(name);
	}

}
