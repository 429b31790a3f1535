/*
 * Carries out a player's subcommand, picked case-insensitively by args[0], after checking the
 * permission it needs. Arena edits go to ArenaManager, the shop to ItemLoader and every reply to
 * Messages. An unmatched subcommand, or input that is too short or has a non-numeric count, ends
 * with the player help, plus the admin help for holders of ze.ahelp. The class keeps no state, and
 * callers reach its one shared instance through getManager.
 */
package me.zalraro.zombieescape.commands;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import me.zalraro.zombieescape.arena.ArenaManager;
import me.zalraro.zombieescape.itemstack.ItemLoader;
import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Commands 
{
	/**
	 * The single instance handed out by getManager; the class declares no other fields, so sharing
	 * it carries no state between calls.
	 */
	private static Commands cm = new Commands();
	
	public static Commands getManager()
	{
		return cm;
	}
	
	/**
	 * Arguments are read by position: args[1] is the arena name and args[2] a whole number where a
	 * subcommand needs them, e.g. setmin boot 2 sets boot's minimum player count to 2.
	 */
	public void onCommand(Player player, String[] args)
    {
    	// The outer catch turns a missing argument into help: with no arguments at all args[0]
    	// itself throws, and join with no arena name throws when args[1] is read.
    	try 
    	{
			// The inner catch handles Integer.valueOf rejecting a count such as ten in settime
			// boot ten; it throws before any ArenaManager call, so nothing is changed.
			try
			{
		        if(args[0].equalsIgnoreCase("join"))
		        {

		        	if(player.hasPermission("ze.join"))
		        	{
		        		String arg1 = args[1];
		        		ArenaManager.getManager().addPlayer(player, arg1);
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }



		        else if(args[0].equalsIgnoreCase("leave"))
		        {
		        	// Either permission lets a player leave, because a player who joined through a
		        	// sign needs only ze.signjoin, as PlayerInteractListener checks.
		        	if(player.hasPermission("ze.join") || player.hasPermission("ze.signjoin"))
		        	{
		        		ArenaManager.getManager().removePlayer(player);
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("shop"))
		        {
		        	if(player.hasPermission("ze.shop"))
		        	{
		        		ItemLoader.getManager().openShop(player);
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("settime"))
		        {
		        	if(player.hasPermission("ze.create"))
		        	{
		        		String arg1 = args[1];
		        		// The number is passed on unchanged and the reply calls it seconds, so
		        		// settime boot 60 stores 60.
		        		int arg2 = Integer.valueOf(args[2]);
		        		ArenaManager.getManager().setTime(arg1, arg2);
		        		Messages.getManager().sendMessage(player, "Time set to " + arg2 + " seconds");
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("create"))
		        {
		        	if(player.hasPermission("ze.create"))
		        	{
		        		String arg1 = args[1];
		        		
		        		WorldEditPlugin worldEdit = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		        		// The selection is whatever region WorldEdit holds for this player; when
		        		// it is null the player gets the warning below and no arena is written.
		        		Selection selection = worldEdit.getSelection(player);
		        		
		        		if(selection != null)
		        		{
		        			// The maximum corner goes first and the minimum second, whatever order
		        			// the points were picked in: picks at 0 64 0 and 20 70 20 give 20 70
		        			// 20 as loc1 and 0 64 0 as loc2.
		        			Location loc1 = selection.getMaximumPoint();
		        			Location loc2 = selection.getMinimumPoint();
		        			
		        			ArenaManager.getManager().setArena(arg1, loc1, loc2);
		        			Messages.getManager().sendMessage(player, "Arena " + arg1 + " created");
		        		}
		        		else
		        		{
		        			Messages.getManager().sendWarnMessage(player, "You have to select a region with WorldEdit");
		        		}
		        		
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("setlobby"))
		        {
		        	if(player.hasPermission("ze.create"))
		        	{
		        		String arg1 = args[1];
		        		
		        		// The lobby is the player's own position when the command runs, so the
		        		// admin stands on the spot first; setspawn and setend take their location
		        		// the same way.
		        		ArenaManager.getManager().setLobby(arg1, player.getLocation());
		        		Messages.getManager().sendMessage(player, "Lobbyspawn set");
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }	
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("setspawn"))
		        {
		        	if(player.hasPermission("ze.create"))
		        	{
		        		String arg1 = args[1];
		        		
		        		ArenaManager.getManager().setSpawn(arg1, player.getLocation());
		        		Messages.getManager().sendMessage(player, "Arenaspawn set");
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }	
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("setend"))
		        {
		        	if(player.hasPermission("ze.create"))
		        	{
		        		String arg1 = args[1];
		        		
		        		ArenaManager.getManager().setEnd(arg1, player.getLocation());
		        		Messages.getManager().sendMessage(player, "Endspawn set");
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }	
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("setmin"))
		        {
		        	if(player.hasPermission("ze.create"))
		        	{
		        		String arg1 = args[1];
		        		int arg2 = Integer.valueOf(args[2]);
		        		
		        		ArenaManager.getManager().setMin(arg1, arg2);
		        		Messages.getManager().sendMessage(player, "Set min player for " + arg1 + " to " + arg2);
		        		// reloadSign runs only after the new minimum is stored, so it sees the
		        		// updated value; setmax follows the same order.
		        		ArenaManager.getManager().reloadSign();
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }	
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("setmax"))
		        {
		        	if(player.hasPermission("ze.create"))
		        	{
		        		String arg1 = args[1];
		        		int arg2 = Integer.valueOf(args[2]);
		        		
		        		ArenaManager.getManager().setMax(arg1, arg2);
		        		Messages.getManager().sendMessage(player, "Set max player for " + arg1 + " to " + arg2);
		        		ArenaManager.getManager().reloadSign();
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("reload"))
		        {
		        	if(player.hasPermission("ze.create"))
		        	{
		        		ArenaManager.getManager().loadArena();
		        		Messages.getManager().sendMessage(player, "Arenas reloaded");
		        	}
		        	else
		        	{
		        		Messages.getManager().sendNoPerm(player);
		        	}
		        }
		        
		        
		        
		        else if(args[0].equalsIgnoreCase("help"))
		        {
		        	Messages.getManager().sendAHelpMessage(player);
		        }
		        
		        
		        
		        else
		        {
		        	// Anything unmatched, including a misspelt subcommand, gets the same two-part
		        	// help as the failures caught below.
		        	Messages.getManager().sendHelpMessage(player);
		        	
		        	if(player.hasPermission("ze.ahelp"))
		        	{
		        		Messages.getManager().sendAHelpMessage(player);
		        	}
		        }
			} 
			catch (NumberFormatException err) 
			{
				Messages.getManager().sendHelpMessage(player);
				if(player.hasPermission("ze.ahelp"))
	        	{
					Messages.getManager().sendAHelpMessage(player);
	        	}
			}
		}
		catch (ArrayIndexOutOfBoundsException err)
		{
			Messages.getManager().sendHelpMessage(player);
			
			if(player.hasPermission("ze.ahelp"))
        	{
				Messages.getManager().sendAHelpMessage(player);
        	}
		}
        
    }
}
