/*
 * Runs a zombie-escape minigame for named arenas on a Bukkit server. Admin commands under /ze
 * store each arena's lobby, spawn and end block coordinates in the plugin config under the arena
 * name, and hand out a rotten-flesh item that carries the arena name in its lore. A player's name
 * moves through three static maps, lobby, then player, then zombies, and each maps the name to an
 * arena. The first join to an arena starts a 40-second countdown in lobbyTimer, start moves the
 * waiting players to the spawn, and after ten more seconds chosermdzombie turns one random runner
 * into the zombie. Whenever an arena has no runners left, everyone in it is told the game is over,
 * and a task ten seconds later resets those players and removes the arena from the maps.
 */
package me.zalraro.ZombieEscape;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ZombieEscape extends JavaPlugin {

	/**
	 * Each scheduling call overwrites this, so it only holds the id of the latest delayed task
	 * that any method scheduled.
	 */
	public static int taskId = 0;
	public static boolean gameisstarting = false;
	public static boolean gameisrunning = false;
	/**
	 * Waiting players before a game starts, keyed by player name with the arena name as value. A
	 * name can map to only one arena, so a player can wait in just one lobby at a time.
	 */
	public static HashMap<String, String> lobby = new HashMap<String, String>();
	/**
	 * Runners in a started game, by player name to arena name. start fills it from lobby, and
	 * chosermdzombie moves one entry out of it into zombies.
	 */
	public static HashMap<String, String> player = new HashMap<String, String>();
	/**
	 * Infected players, by player name to arena name. A name arrives here only from player, so it
	 * is never in both maps at once.
	 */
	public static HashMap<String, String> zombies = new HashMap<String, String>();
	/**
	 * Arena names whose countdown is scheduled. Only key presence is read; the value put in this
	 * file is always "true".
	 */
	public static HashMap<String, String> isstarting = new HashMap<String, String>();
	/**
	 * Arena names with a game under way. While an arena is listed, playerJoin refuses it and
	 * chosermdzombie is allowed to act on it.
	 */
	public static HashMap<String, String> isrunning = new HashMap<String, String>();

	public void onDisable() {
	}

	/**
	 * Creates the interact listener first, then writes the config file with its defaults merged
	 * in.
	 */
	public void onEnable() {
		System.out.println("[ZombieEscape] Plugin by Ashvale");
		registerEvent();
		loadConfig();
	}

	/**
	 * Dispatches on argument count: none shows help, two handle create, setlobby, setspawn, join
	 * and setend with the arena name second, one handles leave, and any other count shows help. It
	 * returns true on every path, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String cmdLabel, String[] args) {
		// Only a player can run these commands; the console is told so.
		if (!(sender instanceof Player)) {
			sender.sendMessage("You must be a player to use this command!");
			return true;
		}
		Player p = (Player) sender;

		// Any other command name routed to this plugin falls through to the final return without a
		// reply.
		if (cmd.getName().equalsIgnoreCase("ze")) {
			if (args.length == 0) {
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GRAY + "/ze join [name]" + ChatColor.GOLD
						+ " - Join the Game");
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GRAY + "/ze leave" + ChatColor.GOLD
						+ " - Leave the Game");
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GRAY + "/ze shop" + ChatColor.GOLD
						+ " - commign soon");
				// The admin commands are listed only to holders of ze.ahelp. Everyone else sees
				// just the three player lines.
				if (p.hasPermission("ze.ahelp")) {
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze create [name]"
							+ ChatColor.GOLD + " - Create the Arena");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze setlobby [name]"
							+ ChatColor.GOLD + " - Set the Lobbyspawn");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze setspawn [name]"
							+ ChatColor.GOLD + " - Set the Arenaspawn");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze setend" + ChatColor.GOLD
							+ " - Set the spawn after the game");
				}
			} else if (args.length == 2) {
				// The arena name is used verbatim as the top-level config key, so "/ze setlobby
				// Mine" writes Mine.Lobby.X, Mine.Lobby.Y and Mine.Lobby.Z.
				String subCommand = args[0];
				String arenaName = args[1];

				if (subCommand.equalsIgnoreCase("create")) {
					if (p.hasPermission("ze.create")) {

						ItemStack flesh = new ItemStack(Material.ROTTEN_FLESH,
								1);
						ItemMeta fleshMeta = flesh.getItemMeta();

						String fleshName = ChatColor.DARK_GRAY
								+ "ZombieEscape";
						fleshMeta.setDisplayName(fleshName);

						ArrayList<String> fleshDescription = new ArrayList<String>();
						// The arena name is the first lore line, ahead of the instructions, so the
						// item itself records which arena it was made for.
						fleshDescription.add(arenaName);
						fleshDescription
								.add(ChatColor.DARK_PURPLE
										+ "Rightclick block to set first Corner");
						fleshDescription
								.add(ChatColor.DARK_PURPLE
										+ "Leftclick block to set secons Corner");
						fleshDescription.add(ChatColor.DARK_PURPLE
								+ "Destroy Item after usage!");

						fleshMeta.setLore(fleshDescription);
						flesh.setItemMeta(fleshMeta);

						p.getInventory().addItem(flesh);
						p.sendMessage("");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD
								+ "Use this flesh to set the Arena corners");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD
								+ "Rightclick block to set first Corner");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD
								+ "Leftclick block to set secons Corner");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD
								+ "Destroy Item after usage!");
						p.sendMessage("");

					} else {
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD
								+ "You don't have the permissions to do that");
					}
				} else if (subCommand.equalsIgnoreCase("setlobby")) {
					if (p.hasPermission("ze.setlobby")) {
						// Only whole block coordinates are kept, taken by flooring. Standing at
						// 10.7, 64.0, -3.2 stores 10, 64, -4. Yaw, pitch and the world are not
						// stored; the world is read later from the arena's World key.
						Location locb = p.getLocation();
						int x = locb.getBlockX();
						int y = locb.getBlockY();
						int z = locb.getBlockZ();

						String pathlobbyx = arenaName + ".Lobby.X";
						String pathlobbyy = arenaName + ".Lobby.Y";
						String pathlobbyz = arenaName + ".Lobby.Z";

						getConfig().set(pathlobbyx, x);
						getConfig().set(pathlobbyy, y);
						getConfig().set(pathlobbyz, z);

						// Saving right away writes the new coordinates to disk, so they are still
						// there after a restart.
						saveConfig();

						p.sendMessage("");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD + "Lobbyspawn set for Arena "
								+ arenaName);
					} else {
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD
								+ "You don't have the permissions to do that");
					}
				} else if (subCommand.equalsIgnoreCase("setspawn")) {
					if (p.hasPermission("ze.setspawn")) {
						Location locb = p.getLocation();
						int x = locb.getBlockX();
						int y = locb.getBlockY();
						int z = locb.getBlockZ();

						String patharenax = arenaName + ".Spawn.X";
						String patharenay = arenaName + ".Spawn.Y";
						String patharenaz = arenaName + ".Spawn.Z";

						getConfig().set(patharenax, x);
						getConfig().set(patharenay, y);
						getConfig().set(patharenaz, z);

						saveConfig();

						p.sendMessage("");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD + "Arenaspawn set for Arena "
								+ arenaName);
					} else {
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD
								+ "You don't have the permissions to do that");
					}
				} else if (subCommand.equalsIgnoreCase("join")) {
					// playerJoin checks its own ze.join permission, which is why this branch has
					// no permission check.
					playerJoin(p, arenaName);
				} else if (args[0].equalsIgnoreCase("setend")) {
					if (p.hasPermission("ze.setend")) {

						Location locb = p.getLocation();
						int x = locb.getBlockX();
						int y = locb.getBlockY();
						int z = locb.getBlockZ();

						String patharenax = arenaName + ".End.X";
						String patharenay = arenaName + ".End.Y";
						String patharenaz = arenaName + ".End.Z";

						getConfig().set(patharenax, x);
						getConfig().set(patharenay, y);
						getConfig().set(patharenaz, z);

						saveConfig();

						p.sendMessage("");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD + "Endspawn set for Arena "
								+ arenaName);

					} else {
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD
								+ "You don't have the permissions to do that");
					}
				} else {
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze join [name]"
							+ ChatColor.GOLD + " - Join the Game");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze leave" + ChatColor.GOLD
							+ " - Leave the Game");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze shop" + ChatColor.GOLD
							+ " - commign soon");
					if (p.hasPermission("ze.ahelp")) {
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GRAY + "/ze create [name]"
								+ ChatColor.GOLD + " - Create the Arena");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GRAY + "/ze setlobby [name]"
								+ ChatColor.GOLD + " - Set the Lobbyspawn");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GRAY + "/ze setspawn [name]"
								+ ChatColor.GOLD + " - Set the Arenaspawn");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GRAY + "/ze setend"
								+ ChatColor.GOLD + " - Set the spawn after the game");
					}
				}

			} else if (args.length == 1) {
				String subCommand = args[0];

				if (subCommand.equalsIgnoreCase("leave")) {
					// leave acts only on a player who is in one of the three maps; anyone else
					// gets the "not in the game" reply.
					if (lobby.containsKey(p.getName())
							|| zombies.containsKey(p.getName())
							|| player.containsKey(p.getName())) {

						// Names move between the maps rather than being copied, so at most one of
						// these lookups matches. The order only decides which map is tried first.
						String arenaName = new String();
						if (lobby.containsKey(p.getName())) {
							arenaName = lobby.get(p.getName());
						} else if (zombies.containsKey(p.getName())) {
							arenaName = zombies.get(p.getName());
						} else if (player.containsKey(p.getName())) {
							arenaName = player.get(p.getName());
						}

						// The End coordinates come back through getInt, which gives 0 for a
						// missing key. An arena without setend therefore sends leavers to 0, 0, 0
						// in its world.
						String worldName = getConfig().getString(
								arenaName + ".World");
						int x = getConfig().getInt(arenaName + ".End.X");
						int y = getConfig().getInt(arenaName + ".End.Y");
						int z = getConfig().getInt(arenaName + ".End.Z");
						World w = Bukkit.getWorld(worldName);
						Location loce = new Location(w, x, y, z);

						// Inventory, armour and helmet are cleared before the teleport, so the
						// sword and the zombie head do not leave the arena with the player.
						p.getInventory().clear();
						p.getEquipment().clear();
						p.getInventory().setHelmet(null);

						p.teleport(loce);

						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD + "You left the game");
						// A player who leaves the lobby is simply dropped. The countdown keeps
						// running and, when it ends, counts only the names still waiting.
						if (lobby.containsKey(p.getName())) {
							lobby.remove(p.getName());

						} else if (zombies.containsKey(p.getName())) {

							String arena = zombies.get(p.getName());
							zombies.remove(p.getName());
							// This counts the zombies left in the same arena after the leaver's
							// removal. With zombies {A: m1, B: m2} and A leaving m1, the count for
							// m1 is 0, so a runner in m1 becomes the new zombie.
							int zombiesingame = 0;

							for (int i = 0; i < zombies.size(); i++) {
								String name = zombies.keySet().toArray()[i]
										+ "";
								String usedarena = zombies.get(name) + "";
								if (usedarena.equalsIgnoreCase(arena)) {
									zombiesingame++;
								}
							}

							// the last zombie left, so a new one is picked
							if (zombiesingame == 0) {
								// chosermdzombie does nothing unless the arena is still in
								// isrunning. If its pick leaves no runners, it ends the game
								// itself.
								chosermdzombie(arena);

								return true;
							}
						} else if (player.containsKey(p.getName())) {
							String arena = player.get(p.getName());
							player.remove(p.getName());
							// This counts the runners left in the leaver's arena. When that count
							// reaches zero the zombies have won, and the same ending as in
							// chosermdzombie follows: a message now and a reset ten seconds later.
							int playeringame = 0;

							for (int i = 0; i < player.size(); i++) {
								String name = player.keySet().toArray()[i] + "";
								String usedarena = player.get(name) + "";
								if (usedarena.equalsIgnoreCase(arena)) {
									playeringame++;
								}
							}

							if (playeringame == 0) {

								// This is the same End location as loce above, read again for use
								// inside the delayed task.
								String worldName2 = getConfig().getString(
										arenaName + ".World");
								int x2 = getConfig().getInt(
										arenaName + ".End.X");
								int y2 = getConfig().getInt(
										arenaName + ".End.Y");
								int z2 = getConfig().getInt(
										arenaName + ".End.Z");
								World w2 = Bukkit.getWorld(worldName2);
								Location loce2 = new Location(w2, x2, y2, z2);

								// The delay of 200 ticks is 10 seconds at 20 ticks per second.
								// Until it runs, the arena stays in isrunning and its players stay
								// in the maps.
								taskId = Bukkit.getScheduler()
										.scheduleSyncDelayedTask(this,
												new Runnable() {
													public void run() {
														Player[] onlinePlayers2 = Bukkit
																.getOnlinePlayers();
														int opa2 = onlinePlayers2.length;
														for (int i = 0; i < opa2; i++) {
															Player pl = onlinePlayers2[i];
															// A player is reset only if zombies or player maps
															// them to this arena. The leaver p, already removed
															// from the maps, is reset and teleported again
															// inside each matching iteration.
															if (zombies
																	.containsKey(pl
																			.getName())
																	|| player
																			.containsKey(pl
																					.getName())) {
																// equalsIgnoreCase(null) is false, so a name absent
																// from one map still passes through the check
																// against the other map.
																if (arena.equalsIgnoreCase(
																		zombies.get(pl.getName()))
																		|| arena.equalsIgnoreCase(
																				player.get(pl.getName()))) {

																	pl.setGameMode(GameMode.SURVIVAL);
																	pl.getInventory()
																			.clear();
																	pl.getInventory()
																			.setHelmet(
																					null);
																	pl.teleport(loce2);
																	p.teleport(loce2);
																	p.setGameMode(GameMode.SURVIVAL);
																	p.getInventory()
																			.clear();
																	p.getInventory()
																			.setHelmet(
																					null);
																}
															}
														}
														// Removing the arena from isrunning lets playerJoin
														// accept this arena again. The maps are cleared once every
														// matched player has been reset. After a removal the next
														// key takes index n, so n is read again.
														isrunning
																.remove(arena);

														for (int n = 0; n < zombies
																.size(); n++) {

															String nametoremove = zombies
																	.keySet()
																	.toArray()[n]
																	+ "";

															if (zombies
																	.get(nametoremove)
																	.equalsIgnoreCase(
																			arena)) {

																zombies.remove(nametoremove);
																n--;

															}

														}
														for (int n = 0; n < player
																.size(); n++) {

															String nametoremove = player
																	.keySet()
																	.toArray()[n]
																	+ "";

															if (player
																	.get(nametoremove)
																	.equalsIgnoreCase(
																			arena)) {

																player.remove(nametoremove);
																n--;

															}

														}

														for (int n = 0; n < lobby
																.size(); n++) {

															String nametoremove = lobby
																	.keySet()
																	.toArray()[n]
																	+ "";

															if (lobby
																	.get(nametoremove)
																	.equalsIgnoreCase(
																			arena)) {

																lobby.remove(nametoremove);
																n--;

															}
														}
													}
												}, 200L);

								// The game-over message goes out at once, before the delayed
								// reset, to every online runner or zombie of this arena.
								Player[] onlinePlayers2 = Bukkit
										.getOnlinePlayers();
								int opa2 = onlinePlayers2.length;
								for (int i = 0; i < opa2; i++) {
									Player pl = onlinePlayers2[i];
									if (zombies.containsKey(pl.getName())
											|| player.containsKey(pl.getName())) {
										if (arena.equalsIgnoreCase(zombies
												.get(pl.getName()))
												|| arena.equalsIgnoreCase(player
														.get(pl.getName()))) {
											pl.sendMessage(ChatColor.DARK_GRAY
													+ "[ZombieEscape] "
													+ ChatColor.GOLD
													+ "The game is over");
											pl.sendMessage(ChatColor.DARK_GRAY
													+ "[ZombieEscape] "
													+ ChatColor.GOLD
													+ "The zombies killed all players");
										}
									}
								}
								// Returning here skips nothing else. The reset itself happens in
								// the scheduled task.
								return true;
							}
						}
					} else {
						// This is the reply when the sender's name is in none of lobby, zombies or
						// player.
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GOLD + "You are not in the game");
					}
				} else {
					// Any single argument other than leave prints the help text.
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze join [name]"
							+ ChatColor.GOLD + " - Join the Game");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze leave" + ChatColor.GOLD
							+ " - Leave the Game");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze shop" + ChatColor.GOLD
							+ " - commign soon");
					if (p.hasPermission("ze.ahelp")) {
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GRAY + "/ze create [name]"
								+ ChatColor.GOLD + " - Create the Arena");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GRAY + "/ze setlobby [name]"
								+ ChatColor.GOLD + " - Set the Lobbyspawn");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GRAY + "/ze setspawn [name]"
								+ ChatColor.GOLD + " - Set the Arenaspawn");
						p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
								+ ChatColor.GRAY + "/ze setend"
								+ ChatColor.GOLD + " - comming soon");
					}
				}
			} else {
				// Three or more arguments also fall back to the help text.
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GRAY + "/ze join [name]" + ChatColor.GOLD
						+ " - Join the Game");
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GRAY + "/ze leave" + ChatColor.GOLD
						+ " - Leave the Game");
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GRAY + "/ze shop" + ChatColor.GOLD
						+ " - commign soon");
				if (p.hasPermission("ze.ahelp")) {
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze create [name]"
							+ ChatColor.GOLD + " - Create the Arena");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze setlobby [name]"
							+ ChatColor.GOLD + " - Set the Lobbyspawn");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze setspawn [name]"
							+ ChatColor.GOLD + " - Set the Arenaspawn");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
							+ ChatColor.GRAY + "/ze setend" + ChatColor.GOLD
							+ " - comming soon");
				}
			}
		}
		return true;
	}

	/**
	 * Keeps the listener instance that registerEvent creates with this plugin; the field is never
	 * read in this class.
	 */
	@SuppressWarnings("unused")
	private ZombieEscapePlayerInteractListener zepil;

	/**
	 * The listener is given this plugin instance, which lets it reach the shared maps and the
	 * config.
	 */
	private void registerEvent() {
		this.zepil = new ZombieEscapePlayerInteractListener(this);
	}

	/**
	 * Needs ze.join. A running arena, or a sender already in any map, is refused with a message.
	 * Otherwise the player is reset, teleported to the arena's lobby and added to lobby, and the
	 * first joiner starts the countdown. It always returns true.
	 */
	public boolean playerJoin(Player p, String arenaName) {
		if(p.hasPermission("ze.join")){
		String pathlobbyx = arenaName + ".Lobby.X";
		String pathlobbyy = arenaName + ".Lobby.Y";
		String pathlobbyz = arenaName + ".Lobby.Z";

		// The config is read before any check, so even a refused join reads these keys.
		String worldName = getConfig().getString(arenaName + ".World");
		int x = getConfig().getInt(pathlobbyx);
		int y = getConfig().getInt(pathlobbyy);
		int z = getConfig().getInt(pathlobbyz);

		// The running check comes first, so a player already in that game is told it is still
		// running rather than "already in the game".
		if (isrunning.containsKey(arenaName)) {
			p.sendMessage("");
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
					+ ChatColor.GOLD + "Game is still running");
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
					+ ChatColor.GOLD + "Wait until game is over");
		}

		else if (lobby.containsKey(p.getName())
				|| player.containsKey(p.getName())
				|| zombies.containsKey(p.getName())) {
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
					+ ChatColor.GOLD + "You are already in the game");
		} else {
			// An IllegalArgumentException from the world lookup, reset or teleport is reported as
			// an unknown arena. Because lobby.put comes after the teleport, the player is not
			// added in that case.
			try {
				World w = Bukkit.getWorld(worldName);
				Location locl = new Location(w, x, y, z);

				p.setGameMode(GameMode.SURVIVAL);
				p.getInventory().clear();
				p.getEquipment().clear();
				p.getInventory().remove(Material.SKULL);
				p.getInventory().setHelmet(null);

				p.teleport(locl);
				// The lobby entry is made only after a successful teleport. The countdown, when it
				// ends, counts exactly these entries.
				lobby.put(p.getName(), arenaName);

				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GOLD + "You joined the game.");
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GOLD + "Wait until game starts.");

				// Only the joiner who finds no countdown for this arena starts one, because
				// lobbyTimer marks the arena in isstarting before it schedules anything.
				if(!isstarting.containsKey(arenaName)){
					lobbyTimer(arenaName);}

			} catch (java.lang.IllegalArgumentException e) {
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
						+ ChatColor.GOLD + "There is no arena called "
						+ ChatColor.GRAY + arenaName);
			}
		}}
		else {p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] "
				+ ChatColor.GOLD + "You don't have the permissions to do that");}
		return true;
	}

	/**
	 * Marks the arena as starting and schedules four tasks at 200, 400, 600 and 800 ticks, that is
	 * 10, 20, 30 and 40 seconds. The first three broadcast "30", "20" and "10 Seconds". The last
	 * starts the game if at least two players wait, or otherwise restarts or drops the countdown.
	 */
	private void lobbyTimer(final String arenaName) {

		isstarting.put(arenaName, "true");

		taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {
					public void run() {
						Bukkit.broadcastMessage("");
						Bukkit.broadcastMessage(ChatColor.DARK_GRAY
								+ "[ZombieEscape] " + ChatColor.GOLD
								+ "A game starts in 30 Seconds");
						Bukkit.broadcastMessage(ChatColor.DARK_GRAY
								+ "[ZombieEscape] " + ChatColor.GOLD + "Use "
								+ ChatColor.GRAY + "/ze join " + arenaName
								+ ChatColor.GOLD + " to play ZombieEscape");
					}
				}, 200l);
		taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {
					public void run() {
						Bukkit.broadcastMessage("");
						Bukkit.broadcastMessage(ChatColor.DARK_GRAY
								+ "[ZombieEscape] " + ChatColor.GOLD
								+ "A game starts in 20 Seconds");
						Bukkit.broadcastMessage(ChatColor.DARK_GRAY
								+ "[ZombieEscape] " + ChatColor.GOLD + "Use "
								+ ChatColor.GRAY + "/ze join " + arenaName
								+ ChatColor.GOLD + " to play ZombieEscape");
					}
				}, 400l);
		taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {
					public void run() {
						Bukkit.broadcastMessage("");
						Bukkit.broadcastMessage(ChatColor.DARK_GRAY
								+ "[ZombieEscape] " + ChatColor.GOLD
								+ "A game starts in 10 Seconds");
						Bukkit.broadcastMessage(ChatColor.DARK_GRAY
								+ "[ZombieEscape] " + ChatColor.GOLD + "Use "
								+ ChatColor.GRAY + "/ze join " + arenaName
								+ ChatColor.GOLD + " to play ZombieEscape");
					}
				}, 600l);
		taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {
					public void run() {
						// This counts the lobby entries for this arena at the moment the countdown
						// ends, so players who joined or left during it are reflected.
						int playerinlobby = 0;

						for (int i = 0; i < lobby.size(); i++) {
							String name = lobby.keySet().toArray()[i] + "";
							String usedarena = lobby.get(name) + "";
							if (usedarena.equalsIgnoreCase(arenaName)) {
								playerinlobby++;
							}
						}

						// A game needs at least two waiting players. With one, the countdown
						// repeats; with none, it stops.
						if (playerinlobby > 1) {
							// The starting flag is cleared and the running flag set before start,
							// so joins from now on are refused by playerJoin.
							isstarting.remove(arenaName);
							isrunning.put(arenaName, "true");
							Player[] onlinePlayers = Bukkit.getOnlinePlayers();
							int opa = onlinePlayers.length;
							for (int i = 0; i < opa; i++) {
								if (lobby.containsKey(onlinePlayers[i]
										.getName())) {
									if (lobby
											.get(onlinePlayers[i].getName())
											.equalsIgnoreCase(arenaName)) {
										onlinePlayers[i].sendMessage("");
										onlinePlayers[i]
												.sendMessage(ChatColor.DARK_GRAY
														+ "[ZombieEscape] "
														+ ChatColor.GOLD
														+ "The game has started");
										onlinePlayers[i]
												.sendMessage(ChatColor.DARK_GRAY
														+ "[ZombieEscape] "
														+ ChatColor.GOLD
														+ "You have 10 seconds to run away");
									}
								}
							}

							// start moves the waiting players out of lobby and schedules the
							// zombie pick for 10 seconds later, matching the "10 seconds to run
							// away" message.
							start(arenaName);
						} else {
							// Cleared here, so a join into an empty lobby starts a new countdown.
							isstarting.remove(arenaName);
							// This blank line is broadcast to the whole server, while the "To less
							// players" line below reaches only this arena's waiting players.
							Bukkit.broadcastMessage("");
							Player[] onlinePlayers = Bukkit.getOnlinePlayers();
							int opa = onlinePlayers.length;
							for (int i = 0; i < opa; i++) {
								if (lobby.containsKey(onlinePlayers[i].getName())) {
									if (lobby
											.get(onlinePlayers[i].getName())
											.equalsIgnoreCase(arenaName)) {
										onlinePlayers[i]
												.sendMessage(ChatColor.DARK_GRAY
														+ "[ZombieEscape] "
														+ ChatColor.GOLD
														+ "To less players");
									}
								}
							}
							// restart the countdown while anyone is still waiting
							if (playerinlobby != 0) {
								Bukkit.broadcastMessage(ChatColor.DARK_GRAY
										+ "[ZombieEscape] " + ChatColor.GOLD
										+ "A Game starts in 40 Seconds");
								Bukkit.broadcastMessage(ChatColor.DARK_GRAY
										+ "[ZombieEscape] " + ChatColor.GOLD
										+ "Use " + ChatColor.GRAY
										+ "/ze join " + arenaName
										+ ChatColor.GOLD + " to play ZombieEscape");
								// lobbyTimer sets isstarting again before scheduling a fresh
								// 40-second cycle.
								lobbyTimer(arenaName);

							}
						}
					}
				}, 800l);

	}

	/**
	 * Reads the Spawn location once, then takes every online player waiting for this arena: clears
	 * their inventory, gives them a named wooden sword, teleports them to the spawn and moves
	 * their name from lobby to player. Last, it schedules the zombie pick.
	 */
	public void start(final String arenaName) {
		Player[] onlinePlayers = Bukkit.getOnlinePlayers();
		int opa = onlinePlayers.length;

		String pathspawnx = arenaName + ".Spawn.X";
		String pathspawny = arenaName + ".Spawn.Y";
		String pathspawnz = arenaName + ".Spawn.Z";

		String worldName = getConfig().getString(arenaName + ".World");
		int x = getConfig().getInt(pathspawnx);
		int y = getConfig().getInt(pathspawny);
		int z = getConfig().getInt(pathspawnz);
		World w = Bukkit.getWorld(worldName);
		Location locl = new Location(w, x, y, z);

		// The loop walks the online-player array, not a map, so removing names from lobby inside
		// it is allowed. Names of offline players are not visited and stay in lobby.
		for (int i = 0; i < opa; i++) {
			Player p = onlinePlayers[i];

			if (lobby.containsKey(p.getName())) {
				if (lobby.get(p.getName()).equalsIgnoreCase(arenaName)) {

					p.setGameMode(GameMode.SURVIVAL);
					// Only the inventory contents are cleared here. The helmet and armour slots
					// were already emptied when the player joined.
					p.getInventory().clear();

					ItemStack wsword = new ItemStack(Material.WOOD_SWORD, 1);
					ItemMeta wswordMeta = wsword.getItemMeta();
					
					String wswordName = ChatColor.DARK_GRAY + "Deadly Sword";
					wswordMeta.setDisplayName(wswordName);
					
					ArrayList<String> wswordDescription = new ArrayList<String>();
					wswordDescription.add(ChatColor.DARK_PURPLE + "Use this sword to kill your enemies");
					
					wswordMeta.setLore(wswordDescription);
					wsword.setItemMeta(wswordMeta);
					
					p.getInventory().addItem(wsword);

					p.teleport(locl);
					lobby.remove(p.getName());
					player.put(p.getName(), arenaName);
				}
			}
		}

		pregame(arenaName);
	}

	/**
	 * The 200-tick delay gives runners 10 seconds at the spawn before a zombie is chosen.
	 */
	public void pregame(final String arenaName) {
		taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(this,
				new Runnable() {
					public void run() {
						chosermdzombie(arenaName);
					}
				}, 200l);
	}

	/**
	 * The name-based getPlayer lookup used below is deprecated Bukkit API.
	 */
	@SuppressWarnings("deprecation")
	private void chosermdzombie(final String arenaName) {
		// The pick happens only while the arena is in isrunning. If the game was ended and reset
		// before this point, the call does nothing.
		if (isrunning.containsKey(arenaName)) {
			// Candidates are the runner names mapped to this arena, gathered by walking the keys
			// of player.
			ArrayList<String> playerinarena = new ArrayList<String>();

			for (int i = 0; i < player.size(); i++) {
				String name = player.keySet().toArray()[i] + "";
				String usedarena = player.get(name) + "";
				if (usedarena.equalsIgnoreCase(arenaName)) {
					playerinarena.add(name);
				}
			}

			Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			// opa counts candidates in this arena, not online players.
			int opa = playerinarena.size();
			
			// pick a random player of this arena, each equally likely, clamped to a valid index
			int random = (int) (Math.random() * opa);
			// Math.random() is below 1, so the index is normally already in range. With 3
			// candidates and a draw of 0.7 it is (int) 2.1 = 2, the third name. With opa 0 this
			// branch sets random to -1, which is why the next lines test opa before calling get.
			if (random >= opa) {
				random = opa - 1;
			} else if (random < 0) {
				random = 0;
			}
			// With no runner left there is no one to pick, and the recount below ends the game.
			String randomName = opa == 0 ? null : playerinarena.get(random);
			Player zombie = opa == 0 ? null : Bukkit.getPlayer(randomName);

			// The chosen name came from player, so this check holds unless the map changed in
			// between or no one was picked.
			if (player.containsKey(randomName)) {
				if (player.get(randomName).equalsIgnoreCase(arenaName)) {

					// A head item with data value 2 is worn as the helmet; it marks who the zombie
					// is.
					ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 2);
					zombie.getInventory().setHelmet(skull);

					zombie.sendMessage(ChatColor.DARK_GRAY+"[ZombieEscape] "+ChatColor.RED+"You are chosen to be the Zombie");

					// The announcement reaches everyone mapped to this arena in either map,
					// including the zombie, which is still in player at this point.
					for (int i2 = 0; i2 < onlinePlayers.length; i2++) {
						if (player.containsKey(onlinePlayers[i2].getName())
								|| zombies.containsKey(onlinePlayers[i2]
										.getName())) {
							if (arenaName.equalsIgnoreCase(player
									.get(onlinePlayers[i2].getName()))
									|| arenaName.equalsIgnoreCase(zombies
											.get(onlinePlayers[i2].getName()))) {
								onlinePlayers[i2].sendMessage("");
								onlinePlayers[i2]
										.sendMessage(ChatColor.DARK_GRAY
												+ "[ZombieEscape] "
												+ ChatColor.RESET
												+ zombie.getName()
												+ ChatColor.GOLD
												+ " has been infected.");
							}
						}
					}

					// The zombie's name leaves player before the recount below, so it no longer
					// counts as a runner.
					player.remove(zombie.getName());
					zombies.put(zombie.getName(), arenaName);

					String pathspawnx = arenaName + ".Spawn.X";
					String pathspawny = arenaName + ".Spawn.Y";
					String pathspawnz = arenaName + ".Spawn.Z";

					String worldName = getConfig().getString(
							arenaName + ".World");
					int x = getConfig().getInt(pathspawnx);
					int y = getConfig().getInt(pathspawny);
					int z = getConfig().getInt(pathspawnz);
					World w = Bukkit.getWorld(worldName);
					Location locz = new Location(w, x, y, z);

					// The zombie starts from the arena spawn, 10 seconds behind the runners.
					zombie.teleport(locz);

				}
			}

			// The runners are recounted after the pick. With two starters, one becomes the zombie
			// and one runner remains, so the game continues. With a single runner, that runner
			// becomes the zombie, the count is 0, and the game ends at once.
			int playeringame = 0;

			for (int i = 0; i < player.size(); i++) {
				String name = player.keySet().toArray()[i] + "";
				String usedarena = player.get(name) + "";
				if (usedarena.equalsIgnoreCase(arenaName)) {
					playeringame++;
				}
			}

			if (playeringame == 0) {

				// After 200 ticks every player of this arena is reset and sent to the spawn point
				// of the world they are in, not to the arena's End location.
				taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(this,
						new Runnable() {
							public void run() {
								Player[] onlinePlayers2 = Bukkit
										.getOnlinePlayers();
								int opa2 = onlinePlayers2.length;
								for (int i = 0; i < opa2; i++) {
									Player pl = onlinePlayers2[i];
									if (zombies.containsKey(pl.getName())
											|| player.containsKey(pl.getName())) {
										if (arenaName.equalsIgnoreCase(zombies
												.get(pl.getName()))
												|| arenaName.equalsIgnoreCase(
														player.get(pl.getName()))) {

											pl.setGameMode(GameMode.SURVIVAL);
											pl.getInventory().clear();
											pl.getInventory().setHelmet(null);
											pl.teleport(Bukkit.getWorld(
													pl.getWorld().getName())
													.getSpawnLocation());

											zombie.teleport(Bukkit.getWorld(
													pl.getWorld().getName())
													.getSpawnLocation());
											zombie.setGameMode(GameMode.SURVIVAL);
											zombie.getInventory().clear();
											zombie.getInventory().setHelmet(null);
										}
									}
								}
								// The maps are cleared once every matched player has been reset. After a
								// removal the next key takes index n, so n is read again.
								isrunning.remove(arenaName);

								for (int n = 0; n < zombies.size(); n++) {

									String nametoremove = zombies
											.keySet().toArray()[n]
											+ "";

									if (zombies.get(nametoremove)
											.equalsIgnoreCase(
													arenaName)) {

										zombies.remove(nametoremove);
										n--;

									}

								}

								for (int n = 0; n < player.size(); n++) {

									String nametoremove = player
											.keySet().toArray()[n]
											+ "";

									if (player.get(nametoremove)
											.equalsIgnoreCase(
													arenaName)) {

										player.remove(nametoremove);
										n--;

									}

								}

								for (int n = 0; n < lobby.size(); n++) {

									String nametoremove = lobby
											.keySet().toArray()[n]
											+ "";

									if (lobby.get(nametoremove)
											.equalsIgnoreCase(
													arenaName)) {

										lobby.remove(nametoremove);
										n--;

									}
								}
							}
						}, 200L);

				// The game-over message is sent at once, while the reset waits for the scheduled
				// task.
				Player[] onlinePlayers2 = Bukkit.getOnlinePlayers();
				int opa2 = onlinePlayers2.length;
				for (int i = 0; i < opa2; i++) {
					Player pl = onlinePlayers2[i];
					if (zombies.containsKey(pl.getName())
							|| player.containsKey(pl.getName())) {
						if (arenaName.equalsIgnoreCase(zombies
								.get(pl.getName()))
								|| arenaName.equalsIgnoreCase(player
										.get(pl.getName()))) {
							pl.sendMessage(ChatColor.DARK_GRAY
									+ "[ZombieEscape] " + ChatColor.GOLD
									+ "The game is over");
							pl.sendMessage(ChatColor.DARK_GRAY
									+ "[ZombieEscape] " + ChatColor.GOLD
									+ "The zombies killed all players");
						}
					}
				}

			}

		}

	}

	/**
	 * The static maps themselves are returned, so callers read and change the shared state
	 * directly.
	 */
	public HashMap<String, String> getPlayer() {
		return player;
	}

	public HashMap<String, String> getZombie() {
		return zombies;
	}

	public HashMap<String, String> getLobby() {
		return lobby;
	}
	
	/**
	 * These four setters only add or remove the arena key. The value "true" is never read; only
	 * the key's presence matters.
	 */
	public boolean runningfalse(String arenaName){
		isrunning.remove(arenaName);
		return true;
		}
	
	public boolean startingfalse(String arenaName){
		isstarting.remove(arenaName);
		return true;
	}

	public boolean runningtrue(String arenaName){
		isrunning.put(arenaName, "true");
		return true;
	}
	
	public boolean startingtrue(String arenaName){
		isstarting.put(arenaName, "true");
		return true;
	}
	
	/**
	 * Reports whether the arena key is present in isrunning, exactly as containsKey does.
	 */
	public boolean checkIsRunning(String arenaName){
		if(isrunning.containsKey(arenaName)){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Reports whether a countdown is marked for the arena in isstarting.
	 */
	public boolean checkIsStarting(String arenaName){
		if(isstarting.containsKey(arenaName)){
			return true;
		}else {
			return false;
		}
	}
	
	
	/**
	 * copyDefaults(true) merges the default values bundled with the plugin into the loaded config,
	 * and saveConfig writes the result to the plugin's config file.
	 */
	private void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
