/*
 * Holds one arena's state: the names of its survivors and zombies, its lobby, spawn and end
 * locations, its player limits, its time limit and the game's start time. Each new Arena adds
 * itself to a static registry that ArenaManager scans by name. Players are kept as names and
 * looked up again through Bukkit when messaged. Converting the last survivor with setZombie calls
 * ArenaManager.winGame with zombies as the winners.
 */
package me.zalraro.zombieescape.arena;

import java.util.ArrayList;

import me.zalraro.zombieescape.messages.Messages;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Arena {

	/**
	 * Every constructor call appends here, so creating an Arena is enough to make it findable by
	 * name.
	 */
	public static ArrayList<Arena> arenaObjects = new ArrayList<Arena>();
	String name;
	private ArrayList<String> player = new ArrayList<>();
	private ArrayList<String> zombie = new ArrayList<>();
	Location lobbyLocation;
	Location spawnLocation;
	Location endLocation;
	int minPlayer;
	int maxPlayer;
	int time; 											// Game time limit (sec)
	/**
	 * Epoch milliseconds; 0 means no game timer is running.
	 */
	long gameStartTime;

	boolean inLobby;
	boolean inGame;

	World world;

	public Arena(String name, World world, Location lobbyLocation,
			Location spawnLocation, Location endLocation, int minPlayer,
			int maxPlayer, int time) {

		this.name = name;
		this.lobbyLocation = lobbyLocation;
		this.spawnLocation = spawnLocation;
		this.endLocation = endLocation;
		this.maxPlayer = maxPlayer;
		this.minPlayer = minPlayer;
		this.time = time;
		this.inLobby = false;
		this.inGame = false;
		this.world = world;

		arenaObjects.add(this);
	}

	public void setZombie(Player player) {
		this.player.remove(player.getName());
		zombie.add(player.getName());
		// Once the survivor list is empty, the zombies win.
		if (this.player.size() <= 0) {
			ArenaManager.getManager().winGame(name, true);
		} else if (this.player.size() == 1)
			sendMessage("There is " + this.player.size() + " player left");
		else {
			sendMessage("There are " + this.player.size() + " player left");
		}
	}

	/**
	 * Survivors are checked first; a name in neither list is ignored.
	 */
	public void removePlayer(Player player) {
		if (this.player.contains(player.getName())) {
			this.player.remove(player.getName());
		} else if (zombie.contains(player.getName())) {
			zombie.remove(player.getName());
		}
	}

	public int getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public int getMinPlayer() {
		return minPlayer;
	}

	public int getMaxPlayer() {
		return maxPlayer;
	}

	public void setMinPlayer(int minPlayer) {
		this.minPlayer = minPlayer;
	}

	public void setMaxPlayer(int maxPlayer) {
		this.maxPlayer = maxPlayer;
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * Both teams count toward capacity, e.g. 3 survivors plus 2 zombies fills an arena with
	 * maxPlayer 5.
	 */
	public boolean isFull() {
		if (player.size() + zombie.size() >= maxPlayer)
			return true;
		else
			return false;
	}

	public boolean isEnough() {
		if (player.size() + zombie.size() >= minPlayer)
			return true;
		else
			return false;
	}

	public boolean isInGame() {
		return inGame;
	}

	public void setIngame(boolean inGame) {
		this.inGame = inGame;
	}

	public boolean isInLobby() {
		return inLobby;
	}

	public void setInLobby(boolean inLobby) {
		this.inLobby = inLobby;
	}

	public ArrayList<String> getPlayer() {
		return player;
	}

	public ArrayList<String> getZombie() {
		return zombie;
	}

	public Location getLobby() {
		return lobbyLocation;
	}

	public Location getSpawn() {
		return spawnLocation;
	}

	public Location getEnd() {
		return endLocation;
	}

	public void setSpawn(Location spawnLocation) {
		this.spawnLocation = spawnLocation;
	}

	public void setLobby(Location lobbyLocation) {
		this.lobbyLocation = lobbyLocation;
	}

	public void setEnd(Location endLocation) {
		this.endLocation = endLocation;
	}

	public World getWorld() {
		return world;
	}

	public void setStartTime(long gameStartTime) {
		this.gameStartTime = gameStartTime;
	}

	public long getStartTime() {
		return gameStartTime;
	}

	/**
	 * Checks if the game has exceeded the time limit
	 * 
	 * @return true if the game time is over
	 */
	public boolean checkTimer() {
		// Seconds are scaled to milliseconds, e.g. start 1,000,000 with time 60 is over from
		// 1,060,000; a start time of 0 never reports over.
		if (gameStartTime + time * 1000 <= System.currentTimeMillis()
				&& gameStartTime != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both survivors and zombies receive the message.
	 */
	public void sendMessage(String message) {
		for (String player : this.player) {
			Messages.getManager().sendMessage(Bukkit.getPlayer(player), message);
		}
		for (String zombie : this.zombie) {
			Messages.getManager().sendMessage(Bukkit.getPlayer(zombie), message);
		}
	}

}
