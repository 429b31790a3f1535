package me.zalraro.zombieescape.arena;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.zalraro.zombieescape.itemstack.TestSword;
import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Singleton. fc and arenaFile hold whichever yml file reloadConfig loaded last. Every read or
 * write has to follow a reloadConfig of the right file, because reloadSign and addArenaConfig
 * switch them to other files.
 */
public class ArenaManager {

	public FileConfiguration fc;
	private File arenaFile;

	/**
	 * The plugin is looked up by name when the singleton is created. The plugin must therefore be
	 * registered before this class is first used.
	 */
	Plugin plugin = Bukkit.getPluginManager().getPlugin("ZombieEscape");

	// Creating the arena manager
	// Using singleton ArenaManager
	private static ArenaManager am = new ArenaManager();

	public static ArenaManager getManager() {
		return am;
	}

	// Adding a player to Arena
	/**
	 * 
	 * @param player
	 *            the player that will join the game
	 * @param arenaName
	 *            the game (Arena) that the player will join
	 */
	public void addPlayer(Player player, String arenaName) {

		// Check if player already playing
		Boolean playerInGame = false;
		// A name found in either list of any arena blocks joining, so a player is only ever in one
		// arena.
		for (Arena a : Arena.arenaObjects) {
			if (a.getPlayer().contains(player.getName())
					|| a.getZombie().contains(player.getName())) {
				playerInGame = true;
			}
		}

		if (playerInGame == false) {
			// Operation of getting the Arena Object
			if (getArena(arenaName) != null) {

				// Retrieving the arena
				Arena arena = getArena(arenaName);

				// Check if the arena is full
				if (!arena.isFull()) {

					// Joining is still allowed while the lobby countdown runs (inLobby). It is
					// refused only after the game has started.
					if (!arena.isInGame()) {

						// Clear the player inventory
						player.getInventory().clear();
						player.getInventory().setHelmet(null);
						player.getInventory().setChestplate(null);
						player.getInventory().setLeggings(null);
						player.getInventory().setBoots(null);

						// Reset players stats
						player.setHealth(player.getMaxHealth());
						player.setFireTicks(0);
						player.setFoodLevel(20);
						player.setGameMode(GameMode.SURVIVAL);
						
						//Regulate the Players Stats
						player.setHealth(player.getMaxHealth());
						player.setFireTicks(0);
						
						//Teleport the player
						player.teleport(arena.getLobby());

						//add the player to the game
						arena.getPlayer().add(player.getName());

						arena.sendMessage(player.getName()
								+ " has joined the arena!");
						
						//Amount of players left to start
						int playersLeft = arena.getMinPlayer() - arena.getPlayer().size();

						//Check if the game is starting soon
						boolean inLobby = arena.isInLobby();
						
						//Starting the Game timer
						if (playersLeft == 0 && inLobby == false)
							startTimer(arenaName);

						if (playersLeft > 0) {
							arena.sendMessage("We only need " + playersLeft + " to start the game!");
						}
					} else
						Messages.getManager()
								.sendWarnMessage(player,
										"The arena you are looking for is in Game!");
				} else
					Messages.getManager()
							.sendWarnMessage(player,
									"The arena you are looking for is currently full!");
			} else
				Messages.getManager()
						.sendWarnMessage(player,
								"The arena you are looking for could not be found!");

		} else {
			Messages.getManager().sendWarnMessage(player,
					"You are already in a game!");
		}

		// Runs for every outcome, including a refused join.
		reloadSign();

	}

	// Starting the game
	/**
	 * Prepare the game to start!
	 * 
	 * @param arenaName
	 *            the game that is waiting for minimum players
	 */
	public void startTimer(final String arenaName) {
		//Retrieving the Arena
		final Arena arena = getArena(arenaName);

		//Set arena as starting
		arena.setInLobby(true);
		
		//start the timer to start the game
		arena.sendMessage("The game starts in 30 seconds");

		// Delays are in ticks, at 20 per second. These three tasks fire at 10, 20 and 30 seconds,
		// which matches the 30-second announcement.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {
				arena.sendMessage("The game starts in 20 seconds");
			}

		}, 20L * 10);

		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {
				arena.sendMessage("The game starts in 10 seconds");
			}

		}, 20L * 20);

		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {
				// If every survivor left during the countdown, the game is not started. inLobby is
				// cleared either way, so reaching minPlayer again can start a new countdown.
				if (arena.getPlayer().size() > 0)
					startArena(arenaName);
				arena.setInLobby(false);
			}

		}, 20L * 30);

		reloadSign();
	}

	// Start the game when timer ended
	/**
	 * After the lobby timer has ended the game begins
	 * 
	 * @param arenaName
	 *            the name of the game that needs to start
	 */
	public void startArena(final String arenaName) {
		//Retrieve Arena
		final Arena arena = getArena(arenaName);

		//Message
		arena.sendMessage("Starting the game...");

		//Set Game as started
		arena.setIngame(true);

		//send the player to the Spawn
		for (String p : arena.getPlayer()) {
			Player player = Bukkit.getPlayer(p);
			player.teleport(arena.getSpawn());
			player.getInventory().addItem(TestSword.getManager().getTestSword());
		}

		//Runs the game timer to check if the game ends
		arenaTimer(arenaName);
		// start timer for choosing zombie
		arena.sendMessage("You have 10 seconds to run away");

		//Delayed task for the choosing of the Zombie
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {
				choseRandomZombie(arenaName);
			}

		}, 20L * 10);

		reloadSign();
	}

	// Arena Game Timer
	/**
	 * Stores the start time of the game, used to check when it ends
	 * 
	 * @param arenaName
	 *            the name of the game that needs to start
	 */
	public void arenaTimer(String arenaName) {
		Arena arena = getArena(arenaName);

		arena.setStartTime(System.currentTimeMillis());
		reloadSign();

	}

	// Global timer for the arena
	/**
	 * Check if a game has ended due to time
	 */
	public void repeatTask() {
		// Runs every 40 ticks (2 s). A start time of 0 means no game is running in that arena.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

			@Override
			public void run() {

				for (Arena arena : Arena.arenaObjects) {
					if (arena.getStartTime() != 0) {

						if (arena.checkTimer() == true) {
							winGame(arena.getName(), false);
							// Reset to 0 so the time-out win fires only once.
							arena.setStartTime(0);
						} else {
							// Remaining seconds, truncated to an even number. With time 120 and 41
							// s elapsed this gives 79, which becomes 78. The task runs every 2 s,
							// so the elapsed seconds keep the same parity and each multiple of 20
							// is hit once.
							int secLeft = Math.round((arena.getTime() - (System
									.currentTimeMillis() - arena
									.getStartTime()) / 1000) / 2) * 2;
							if (secLeft % 20 == 0 && secLeft > 0)
								arena.sendMessage("Time left: " + secLeft
										+ " seconds");
						}

					}
				}

			}
		}, 2 * 20L, 2 * 20L);
	}

	/**
	 * Chose a random zombie from all the level 1 players
	 * 
	 * @param arenaName
	 *            the name of the game to chose a random zombie from
	 */
	public void choseRandomZombie(String arenaName) {
		Arena arena = getArena(arenaName);

		//check if the arena is in game
		if (arena.inGame == true) {
			// Each survivor is equally likely: the index lies within 0..size-1.
			int random = (int) (Math.random() * (arena.getPlayer()
					.size()));
			if (random < 0) {
				random = 0;
			}

			Player randomZombie = Bukkit.getPlayer(arena.getPlayer().get(
					random));

			//Sends a message to the chosen player
			Messages.getManager().sendWarnMessage(randomZombie,
						"You are chosen to be the first Zombie!");

			//Message everyone what happened
			for (String playerName : arena.getPlayer()) {
				// The chosen player is skipped by a case-insensitive name match, so only the
				// others get the infection notice.
				if (!playerName.equalsIgnoreCase(randomZombie.getName())) {
					Messages.getManager().sendMessage(
								Bukkit.getPlayer(playerName),
								randomZombie.getName() + " has been infected.");
				}
			}

			//Teleport the player to the zombie spawn
			randomZombie.teleport(arena.getSpawn());

			//Move player from level 1 to level 2 in the game
			arena.setZombie(randomZombie);

			//Adds a zombie head (skull data value 2)
			ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1,
					(short) 2);
			randomZombie.getInventory().setHelmet(skull);
		}
		reloadSign();
	}

	/**
	 * Remove a player from the current game
	 * 
	 * @param player
	 *            the player that needs to be removed
	 */
	public void removePlayer(Player player) {
		//For each arena check if the player is in the search arena
		for (Arena arena : Arena.arenaObjects) {

			//ArrayList for the level 1 and 2 player
			ArrayList<String> playerList = arena.getPlayer();
			// A player sits in at most one arena (addPlayer enforces this), so the loop breaks
			// after the first match.
			ArrayList<String> zombieList = arena.getZombie();

			//Operation of removing the player from the respected list
			
			//Check if the player is in the Arena
			if (playerList.contains(player.getName())
					|| zombieList.contains(player.getName())) {
				//Remove the player
				arena.removePlayer(player);

				//Reset player actions
				player.teleport(arena.getEnd());
				player.setGameMode(GameMode.SURVIVAL);
				player.getInventory().clear();
				player.getInventory().setHelmet(null);

				//check if the game needs to end
				if (arena.getPlayer().size() <= 0) {
					// If zombies remain, they win and the reset comes later. If the arena is
					// empty, it is reset at once.
					if (arena.getZombie().size() > 0)
						winGame(arena.getName(), true);
					else
						endGame(arena.getName());
				}

				break;
			}
		}

		reloadSign();

	}

	/**
	 * Arena is done and the game ended
	 * 
	 * @param arenaName
	 *            the name of the game to be disbanded
	 * @param zombieWin
	 *            which team won
	 */
	public void winGame(String arenaName, boolean zombieWin) {
		//Retrieve arena
		Arena arena = getArena(arenaName);

		//Set arena time and check if it's in game
		arena.setStartTime(0);

		// Only a running game announces a result and schedules endGame 200 ticks (10 s) later.
		// Otherwise only the start time is cleared.
		if (arena.inGame == true) {
			if (zombieWin == true) {
				arena.sendMessage("The game is over!");
				arena.sendMessage("The zombies killed all player");
			} else {
				arena.sendMessage("The time is over!");
				arena.sendMessage(arena.getPlayer().size()
						+ " player survived");

			}
			Bukkit.getServer().getScheduler()
					.scheduleSyncDelayedTask(plugin, new Runnable() {

						@Override
						public void run() {
							endGame(arenaName);
						}
					}, 20 * 10);
		}

		reloadSign();
	}

	/**
	 * End the game and reset the settings
	 * 
	 * @param arenaName
	 *            the arena to be disbanded
	 */
	public void endGame(String arenaName) {

		// Resetting the game
		Arena arena = getArena(arenaName);
		// Everyone in both lists is sent to the end point and reset, then both lists are cleared.
		// The arena can take new joins again afterwards.
		arena.setStartTime(0);

		//For each player inside the arena reset the settings
		for (String p : arena.getPlayer()) {
			Player player = Bukkit.getPlayer(p);
			player.setGameMode(GameMode.SURVIVAL);
			player.getInventory().clear();
			player.getInventory().setHelmet(null);
			player.teleport(arena.getEnd());
			Messages.getManager().sendMessage(player,
						"Thanks for playing ZombieEscape");
		}

		for (String p : arena.getZombie()) {
			Player player = Bukkit.getPlayer(p);
			player.setGameMode(GameMode.SURVIVAL);
			player.getInventory().clear();
			player.getInventory().setHelmet(null);
			player.teleport(arena.getEnd());
			Messages.getManager().sendMessage(player,
						"Thanks for playing ZombieEscape");
		}

		arena.setIngame(false);
		arena.getPlayer().clear();
		arena.getZombie().clear();

		reloadSign();
	}

	// LOAD THE ARENA SETTINGS
	/**
	 * Loading all the games into the server plugin
	 * 
	 */
	public void loadArena() {
		// Running games are ended first, so players in the old Arena objects are sent out before
		// the list is cleared and rebuilt from ArenaList in config.yml.
		for (Arena arena : Arena.arenaObjects) {
			endGame(arena.getName());
		}
		Arena.arenaObjects.clear();
		List<String> alist = getArenaList();

		for (String arenaName : alist) {

			boolean testfile = testArena(arenaName);

			if (testfile == true) {
				// reload config file
				reloadConfig(arenaName);

				// Coordinates are read without a world of their own. All three locations use the
				// single World key that setArena writes.
				World world = Bukkit.getWorld(fc.getString("World"));
				double lx = fc.getDouble("Lobby.X");
				double ly = fc.getDouble("Lobby.Y");
				double lz = fc.getDouble("Lobby.Z");
				double ex = fc.getDouble("End.X");
				double ey = fc.getDouble("End.Y");
				double ez = fc.getDouble("End.Z");
				double sx = fc.getDouble("Spawn.X");
				double sy = fc.getDouble("Spawn.Y");
				double sz = fc.getDouble("Spawn.Z");
				int time = fc.getInt("Time");
				Location lobbyLocation = new Location(world, lx, ly, lz);
				Location endLocation = new Location(world, ex, ey, ez);
				Location spawnLocation = new Location(world, sx, sy, sz);
				int minPlayer = fc.getInt("minPlayer");
				int maxPlayer = fc.getInt("maxPlayer");

				new Arena(arenaName, world, lobbyLocation,
						spawnLocation, endLocation, minPlayer, maxPlayer, time);
			}
		}

		reloadSign();
	}

	public void loadArena(String arenaName) {
		boolean testfile = testArena(arenaName);

		if (testfile == true) {
			endGame(arenaName);
			// The old arena object is dropped, so getArena finds the reloaded one.
			Arena.arenaObjects.remove(getArena(arenaName));
			// reload config file, after endGame has switched fc to signs.yml
			reloadConfig(arenaName);
			World world = Bukkit.getWorld(fc.getString("World"));
			double lx = fc.getDouble("Lobby.X");
			double ly = fc.getDouble("Lobby.Y");
			double lz = fc.getDouble("Lobby.Z");
			double ex = fc.getDouble("End.X");
			double ey = fc.getDouble("End.Y");
			double ez = fc.getDouble("End.Z");
			double sx = fc.getDouble("Spawn.X");
			double sy = fc.getDouble("Spawn.Y");
			double sz = fc.getDouble("Spawn.Z");
			int time = fc.getInt("Time");
			Location lobbyLocation = new Location(world, lx, ly, lz);
			Location endLocation = new Location(world, ex, ey, ez);
			Location spawnLocation = new Location(world, sx, sy, sz);
			int minPlayer = fc.getInt("minPlayer");
			int maxPlayer = fc.getInt("maxPlayer");

			new Arena(arenaName, world, lobbyLocation,
					spawnLocation, endLocation, minPlayer, maxPlayer, time);
			Messages.getManager().sendLogger("Arena " + arenaName + " reloaded");
		}

		reloadSign();
	}

	/**
	 * Check if an arena is available to be loaded
	 * 
	 * @param arenaName
	 *            the name of the arena that is beeing tested
	 */
	public boolean testArena(String arenaName) {
		// reload config file
		reloadConfig(arenaName);
		try {
			World world = Bukkit.getWorld(fc.getString("World"));
			double lx = fc.getDouble("Lobby.X");
			double ly = fc.getDouble("Lobby.Y");
			double lz = fc.getDouble("Lobby.Z");
			double ex = fc.getDouble("End.X");
			double ey = fc.getDouble("End.Y");
			double ez = fc.getDouble("End.Z");
			double sx = fc.getDouble("Spawn.X");
			double sy = fc.getDouble("Spawn.Y");
			double sz = fc.getDouble("Spawn.Z");
			int time = fc.getInt("Time");
			int minPlayer = fc.getInt("minPlayer");
			int maxPlayer = fc.getInt("maxPlayer");

			// && binds tighter than ||, so each coordinate triple is tested as a group. A location
			// with all three values 0 counts as unset, as does a time, minPlayer or maxPlayer of
			// 0. Missing keys read as 0.
			if (world == null || lx == 0 && ly == 0 && lz == 0
					|| ex == 0 && ey == 0 && ez == 0 || sx == 0 && sy == 0
					&& sz == 0 || maxPlayer == 0 || minPlayer == 0 || time == 0) {
				Messages.getManager().sendLogger(
						"Could not load arena " + arenaName);
				return false;

			} else
				return true;
		} catch (IllegalArgumentException err) {
			return false;
		}
	}

	/**
	 * Reloading the signs stored in signs.yml
	 * 
	 */
	public void reloadSign() {

		// load signs.yml
		reloadConfig("signs");

		try {
			// signs.yml stores each sign under Signs.<key> with X, Y, Z and World.
			for (String key : fc.getConfigurationSection("Signs").getKeys(
					false)) {

				int x = fc.getInt("Signs." + key + ".X");
				int y = fc.getInt("Signs." + key + ".Y");
				int z = fc.getInt("Signs." + key + ".Z");
				World world = Bukkit
						.getWorld(fc.getString("Signs." + key + ".World"));
				// A sign in a world that is not loaded is skipped.
				if (world == null)
					continue;

				Block block = world.getBlockAt(x, y, z);

				if (block.getType().equals(Material.SIGN_POST)
						|| block.getType().equals(Material.WALL_SIGN)) {
					Sign sign = (Sign) block.getState();
					// Line 1 holds the arena name after a two-character prefix. Line 2 gets the
					// status and line 3 gets survivors/max.
					String arenaName = sign.getLine(1).substring(2);
					Arena arena = getArena(arenaName);
					// A sign of an arena that is not loaded keeps its lines.
					if (arena == null)
						continue;

					// Full is checked before In Game, so a full arena shows Full even while
					// playing.
					if (arena.isFull())
						sign.setLine(2, ChatColor.RED + "Full");
					else if (arena.isInGame())
						sign.setLine(2, ChatColor.RED + "In Game");
					else
						sign.setLine(2, ChatColor.DARK_GREEN + "Joinable");

					sign.setLine(3,
							ChatColor.DARK_PURPLE + ""
									+ arena.getPlayer().size() + "/"
									+ arena.getMaxPlayer());
					sign.update();
				}
			}

		} catch (NullPointerException err) {
			Messages.getManager().sendWarning("No sign found");
		}

	}

	// SETTING THE ARENA SETTINGS

	public void setArena(String name, Location borderLocation1,
			Location borderLocation2) {

		// load arena config file
		reloadConfig(name);

		// Stores the two border corners and the world name, then adds the arena to ArenaList in
		// config.yml.
		double blocx1 = borderLocation1.getX();
		double blocy1 = borderLocation1.getY();
		double blocz1 = borderLocation1.getZ();

		double blocx2 = borderLocation2.getX();
		double blocy2 = borderLocation2.getY();
		double blocz2 = borderLocation2.getZ();

		// Setting the arena border
		fc.set("Border.start.X", blocx1);
		fc.set("Border.start.Y", blocy1);
		fc.set("Border.start.Z", blocz1);
		fc.set("Border.end.X", blocx2);
		fc.set("Border.end.Y", blocy2);
		fc.set("Border.end.Z", blocz2);

		// setting the arena world name
		fc.set("World", borderLocation1.getWorld().getName());

		try {
			fc.save(arenaFile);
			addArenaConfig(name);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		reloadSign();

	}

	/**
	 * Set the game lobby
	 * 
	 * @param name
	 *            the name of the arena
	 * @param lobbyLocation
	 *            the starting point of the game
	 */
	public void setLobby(String name, Location lobbyLocation) {

		// load arena config file
		reloadConfig(name);

		// Getting the xyz values
		double lobbyX = lobbyLocation.getX();
		double lobbyY = lobbyLocation.getY();
		double lobbyZ = lobbyLocation.getZ();

		// Setting the Lobby parameters
		fc.set("Lobby.X", lobbyX);
		fc.set("Lobby.Y", lobbyY);
		fc.set("Lobby.Z", lobbyZ);

		try {
			fc.save(arenaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		reloadSign();
	}

	/**
	 * Set the game spawn
	 * 
	 * @param name
	 *            the name of the arena
	 * @param spawnLocation
	 *            the game spawn point for the zombies
	 */
	public void setSpawn(String name, Location spawnLocation) {

		// load arena config file
		reloadConfig(name);

		// Getting the xyz values
		double spawnX = spawnLocation.getX();
		double spawnY = spawnLocation.getY();
		double spawnZ = spawnLocation.getZ();

		// Setting the Spawn parameters
		fc.set("Spawn.X", spawnX);
		fc.set("Spawn.Y", spawnY);
		fc.set("Spawn.Z", spawnZ);

		try {
			fc.save(arenaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		reloadSign();
	}

	/**
	 * Set the game end
	 * @param name
	 *            name of the arena
	 * @param endLocation
	 *            the end point of the game
	 */
	public void setEnd(String name, Location endLocation) {

		// load arena config file
		reloadConfig(name);

		// Getting the xyz values
		double endX = endLocation.getX();
		double endY = endLocation.getY();
		double endZ = endLocation.getZ();

		// Setting the End parameters
		fc.set("End.X", endX);
		fc.set("End.Y", endY);
		fc.set("End.Z", endZ);

		try {
			fc.save(arenaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		reloadSign();
	}

	/**
	 * Set the game time limit
	 * @param name
	 *            name of the arena
	 * @param seconds
	 *            the game time limit in seconds
	 */
	public void setTime(String name, int seconds) {

		// load arena config file
		reloadConfig(name);

		fc.set("Time", seconds);

		try {
			fc.save(arenaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		reloadSign();
	}

	public void setMin(String name, int minPlayer) {
		reloadConfig(name);

		fc.set("minPlayer", minPlayer);

		try {
			fc.save(arenaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		reloadSign();

	}

	public void setMax(String name, int maxPlayer) {
		reloadConfig(name);

		fc.set("maxPlayer", maxPlayer);

		try {
			fc.save(arenaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		reloadSign();

	}

	// Arena List Manager

	public List<String> getArenaList() {
		// load config file which is the arena list
		reloadConfig("config");
		return fc.getStringList("ArenaList");
	}

	public void addArenaConfig(String arenaName) {
		// load config file which is the arena list
		reloadConfig("config");
		// A name already listed is not added again. The save goes to config.yml, because
		// reloadConfig just pointed arenaFile there.
		List<String> list = fc.getStringList("ArenaList");

		if (!list.contains(arenaName)) {
			list.add(arenaName);
			fc.set("ArenaList", list);
		}
		try {
			fc.save(arenaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		reloadSign();
	}

	public Arena getArena(String name) {
		for (Arena a : Arena.arenaObjects) {
			// The match is exact and case-sensitive. The method returns null when no arena
			// matches.
			if (a.getName().equals(name))
				return a;
		}
		return null;

	}

	public void reloadConfig(String name) {
		// A file that does not exist loads as an empty configuration. Values missing from it fall
		// back to the resource of the same name bundled with the plugin, if there is one.
		arenaFile = new File(plugin.getDataFolder(), name + ".yml");
		fc = YamlConfiguration.loadConfiguration(arenaFile);

		InputStream defConfigStream = plugin.getResource(name + ".yml");
		if (defConfigStream != null) {
			@SuppressWarnings("deprecation")
			YamlConfiguration defConfig = YamlConfiguration
					.loadConfiguration(defConfigStream);
			fc.setDefaults(defConfig);
		}
	}

}
