// Stand-in for an online Minecraft player (part of the console host): place, stats, inventory and what the player was told.
package stubs.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * An online player whose stats, place and inventory are plain fields, and whose messages are
 * printed and kept for reading back.
 */
public class HostPlayer implements Player {
	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final HostInventory inventory = new HostInventory(36, "container.inventory");
	private final List<String> messages = new ArrayList<>();
	private Location location;
	private Inventory openInventory;
	private Player killer;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20, fireTicks, level;

	public HostPlayer(String name, Location location, boolean op, String... permissions) {
		this.name = name;
		this.location = location;
		this.op = op;
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	/** Prints the message as [NAME] text, without colour codes, and keeps it. */
	@Override
	public void sendMessage(String message) {
		String text = HostServer.plain(message);
		messages.add(text);
		System.out.println("[" + name + "] " + text);
	}

	/** Everything the player was told, oldest first. */
	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	/**
	 * Only moves the player and returns true; Bukkit also fires a PlayerTeleportEvent that can
	 * cancel it.
	 */
	@Override
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	/**
	 * Always slot 0, whereas Bukkit returns the player's selected hotbar slot.
	 */
	@Override
	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		openInventory = inventory;
		return new InventoryView() {
		};
	}

	/** The inventory the player has open, or null. */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	@Override
	public void setHealth(double health) {
		this.health = health;
	}

	@Override
	public double getMaxHealth() {
		return 20;
	}

	@Override
	public void setFoodLevel(int level) {
		foodLevel = level;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	@Override
	public EntityEquipment getEquipment() {
		return () -> {
			inventory.setHelmet(null);
			inventory.setChestplate(null);
			inventory.setLeggings(null);
			inventory.setBoots(null);
			inventory.setItem(0, null);
		};
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	/** What the host's show line prints. */
	public String describe() {
		return name + " at " + location.getX() + " " + location.getY() + " " + location.getZ() + " in "
				+ location.getWorld().getName() + ", " + gameMode + ", health " + health + ", food " + foodLevel
				+ ", fire " + fireTicks + ", level " + level + ", helmet " + inventory.getHelmet() + ", items "
				+ inventory;
	}
}
