/*
 * Runs the plugin's life cycle and the ze command. On enable it loads the arenas, then the items,
 * then starts the arena manager's repeating task, and then registers eight listeners. On disable
 * it ends the game in each arena listed in Arena.arenaObjects. The ze command is passed to
 * Commands only when a player sends it, and any other sender gets a message back.
 */
package me.zalraro.zombieescape.arena;

import me.zalraro.zombieescape.commands.Commands;
import me.zalraro.zombieescape.itemstack.ItemLoader;
import me.zalraro.zombieescape.listener.BlockBreakListener;
import me.zalraro.zombieescape.listener.EntityDamageListener;
import me.zalraro.zombieescape.listener.InventoryListener;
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

public class ZombieEscape extends JavaPlugin
{
	public void onDisable() 
	{
		try {
			// A ClassNotFoundException from ending the games is printed instead of thrown, so the
			// plugin still finishes disabling.
			disableArena();
		}
		catch (ClassNotFoundException e) {
		e.printStackTrace();
		}
	}
	
	
	public void onEnable()
	{
        // Arenas and items are loaded before repeatTask starts and before any listener is
        // registered, so neither runs against lists that are still empty.
        ArenaManager.getManager().loadArena();
        Messages.getManager().sendLogger("Arenas loaded");
        ItemLoader.getManager().loadItems();
		ArenaManager.getManager().repeatTask();

		registerEvent();
	}


	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Command names are compared without regard to case, so ZE and Ze also reach Commands.
		if(cmd.getName().equalsIgnoreCase("ze"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player) sender;
				Commands.getManager().onCommand(p, args);
			}
			else
			{
				Messages.getManager().sendServer("You must be a player to use this command!");
			}
		}
		// True is returned even for other command names, so Bukkit never shows the usage text.
		return true;
	}
	
	public void registerEvent()
	{
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(PlayerLeaveListener.getManager(), this);
		pm.registerEvents(PlayerRespawnListener.getManager(), this);
		pm.registerEvents(PlayerDeathListener.getManager(), this);
		pm.registerEvents(EntityDamageListener.getManager(), this);
		pm.registerEvents(SignChangeListener.getManager(), this);
		pm.registerEvents(BlockBreakListener.getManager(), this);
		pm.registerEvents(PlayerInteractListener.getManager(), this);
		pm.registerEvents(InventoryListener.getManager(), this);
	}
	
	public void disableArena() throws ClassNotFoundException
	{
		
		for(Arena arena : Arena.arenaObjects)
		{
			// endGame is looked up by the arena's name, not by the Arena object.
			ArenaManager.getManager().endGame(arena.getName());
		}
	}
	
	public void disableArena(String arenaName) throws ClassNotFoundException
	{
		ArenaManager.getManager().endGame(arenaName);
	}
}
