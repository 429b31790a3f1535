package me.zalraro.zombieescape.commands;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import me.zalraro.zombieescape.arena.ArenaManager;
import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Commands {
	
	private static Commands cm = new Commands();
	
	public static Commands getManager() {
		return cm;
	}
	
	/**
	 * Handles the /ze subcommands. Too few arguments or a non-integer number falls into one of the
	 * catches below, which show help instead of an error.
	 */
	public void onCommand(Player player, String[] args){
		try {
			// With no arguments at all, args[0] throws here and the player gets the help text.
			if (args[0].equalsIgnoreCase("join")) {
				if (player.hasPermission("ze.join")) {			
					String arenaName = args[1];					
						ArenaManager.getManager().addPlayer(player, arenaName);
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			} else if (args[0].equalsIgnoreCase("leave")) {
				// Leaving is allowed with either ze.join or ze.signjoin.
				if (player.hasPermission("ze.join") || player.hasPermission("ze.signjoin")) {				
					ArenaManager.getManager().removePlayer(player);
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			} else if (args[0].equalsIgnoreCase("shop")) {
				if (player.hasPermission("ze.shop")) {
					Messages.getManager().sendMessage(player, "Comming soon");
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			} else if (args[0].equalsIgnoreCase("settime")) {
				if (player.hasPermission("ze.create")) {
					String arenaName = args[1];
					// Integer.valueOf throws NumberFormatException for text like "ten", which the
					// catch below handles.
					int seconds = Integer.valueOf(args[2]);
					ArenaManager.getManager().setTime(arenaName, seconds);
					Messages.getManager().sendMessage(player, "Time set to "+seconds+" seconds");
				} else {
					Messages.getManager().sendNoPerm(player);
				}				
			} else if (args[0].equalsIgnoreCase("create")) {
				if (player.hasPermission("ze.create")) {
					String arenaName = args[1];
					WorldEditPlugin worldEdit = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
					Selection selection = worldEdit.getSelection(player);
					if (selection != null) {
						// The maximum corner is passed first and the minimum corner second.
						Location loc1 = selection.getMaximumPoint();
						Location loc2 = selection.getMinimumPoint();
						ArenaManager.getManager().setArena(arenaName, loc1, loc2);
						Messages.getManager().sendMessage(player, "Arena "+arenaName+" created");
					} else {
						Messages.getManager().sendWarnMessage(player, "You have to select a region with WorldEdit");
					}
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			} else if (args[0].equalsIgnoreCase("setlobby")) {
				if (player.hasPermission("ze.create")) {
					String arenaName = args[1];
					ArenaManager.getManager().setLobby(arenaName, player.getLocation());
					Messages.getManager().sendMessage(player, "Lobbyspawn set");
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			} else if (args[0].equalsIgnoreCase("setspawn")) {
				if (player.hasPermission("ze.create")) {
					String arenaName = args[1];
					ArenaManager.getManager().setSpawn(arenaName, player.getLocation());
					Messages.getManager().sendMessage(player, "Arenaspawn set");
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			} else if (args[0].equalsIgnoreCase("setend")) {
				if (player.hasPermission("ze.create")) {
					String arenaName = args[1];
					ArenaManager.getManager().setEnd(arenaName, player.getLocation());
					Messages.getManager().sendMessage(player, "Endspawn set");
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			} else if (args[0].equalsIgnoreCase("setmin")) {
				if (player.hasPermission("ze.create")) {
					String arenaName = args[1];
					int min = Integer.valueOf(args[2]);
					ArenaManager.getManager().setMin(arenaName, min);
					Messages.getManager().sendMessage(player, "Set min player for "+arenaName+" to "+min);
					// reloadSign runs after the new limit is stored, so it reads the updated
					// value.
					ArenaManager.getManager().reloadSign();
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			} else if (args[0].equalsIgnoreCase("setmax")) {
				if (player.hasPermission("ze.create")) {
					String arenaName = args[1];
					int max = Integer.valueOf(args[2]);
					ArenaManager.getManager().setMax(arenaName, max);
					Messages.getManager().sendMessage(player, "Set max player for "+arenaName+" to "+max);
					ArenaManager.getManager().reloadSign();
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			}else if (args[0].equalsIgnoreCase("reload")) {
				if (player.hasPermission("ze.create")) {
					ArenaManager.getManager().loadArena();
					Messages.getManager().sendMessage(player, "Arenas reloaded");
				} else {
					Messages.getManager().sendNoPerm(player);
				}
			}else if (args[0].equalsIgnoreCase("help")) {
				Messages.getManager().sendAHelpMessage(player);
			} else {
				// Any unknown subcommand falls back to the player help. The admin help is added
				// only for players with ze.ahelp.
				Messages.getManager().sendHelpMessage(player);
				if (player.hasPermission("ze.ahelp")) {
					Messages.getManager().sendAHelpMessage(player);
				}
			}
			} catch(NumberFormatException err) {
				// Reached for a non-integer number, e.g. "setmax arena x".
				Messages.getManager().sendHelpMessage(player);
				if (player.hasPermission("ze.ahelp")) {
					Messages.getManager().sendAHelpMessage(player);
			}
		} catch(ArrayIndexOutOfBoundsException err) {
			// Reached when an argument is missing, e.g. "join" without an arena name.
			Messages.getManager().sendHelpMessage(player);
			if (player.hasPermission("ze.ahelp")) {
				Messages.getManager().sendAHelpMessage(player);
			}
		}
	}

}
