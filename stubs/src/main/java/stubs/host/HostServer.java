// Stand-in for the Minecraft server (part of the console host): one world, online players, plugins, commands and the
// actions a player takes, each handed to the plugins as the server's event.
package stubs.host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

public class HostServer implements Server {
	private final File pluginsFolder;
	private final HostWorld world = new HostWorld("world");
	private final HostScheduler scheduler = new HostScheduler();
	private final HostPluginManager pluginManager = new HostPluginManager();
	private final Map<String, HostPlayer> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + plain(message));
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** The text without its colour codes, as the host prints it. */
	public static String plain(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	/** A server whose plugins keep their data under the folder; WorldEdit's stand-in is loaded at once. */
	public HostServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
		WorldEditPlugin worldEdit = new WorldEditPlugin();
		worldEdit.initialize(this, "WorldEdit", new File(pluginsFolder, "WorldEdit"));
		pluginManager.addPlugin(worldEdit);
		commands.put("/pos1", worldEdit);
		commands.put("/pos2", worldEdit);
	}

	/**
	 * Loads a plugin as a server does: reads plugin.yml from the loader, creates the main class, registers the plugin
	 * under its name with the data folder plugins/NAME and its commands. onEnable is left to {@link #enable}.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws IOException, ReflectiveOperationException {
		URL url = loader instanceof URLClassLoader ? ((URLClassLoader) loader).findResource("plugin.yml")
				: loader.getResource("plugin.yml");
		if (url == null) {
			throw new IOException("no plugin.yml");
		}
		Map<String, Object> description;
		try (InputStream in = url.openStream()) {
			description = (Map<String, Object>) new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
				.getDeclaredConstructor().newInstance();
		plugin.initialize(this, name, new File(pluginsFolder, name));
		pluginManager.addPlugin(plugin);
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object command : ((Map<?, ?>) declared).keySet()) {
				commands.put(String.valueOf(command).toLowerCase(), plugin);
			}
		}
		return plugin;
	}

	public void enable(JavaPlugin plugin) {
		Logger.getLogger("Minecraft").info("Enabling " + plugin.getName());
		plugin.onEnable();
	}

	/** Calls onDisable on every plugin. */
	public void stop() {
		for (org.bukkit.plugin.Plugin plugin : pluginManager.getPlugins()) {
			((JavaPlugin) plugin).onDisable();
		}
	}

	public HostWorld getWorld() {
		return world;
	}

	@Override
	public HostPluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public HostScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public HostWorld getWorld(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		return name.equals(world.getName()) ? world : null;
	}

	@Override
	public HostPlayer getPlayer(String name) {
		return players.get(name);
	}

	@Override
	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	@Override
	public int broadcastMessage(String message) {
		System.out.println("[broadcast] " + plain(message));
		return players.size();
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new HostInventory(size, title);
	}

	/** Moves time on by the number of ticks (20 a second). */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	public HostPlayer login(String name, boolean op, String... permissions) {
		HostPlayer player = new HostPlayer(name, world.getSpawnLocation(), op, permissions);
		players.put(name, player);
		return player;
	}

	public void quit(HostPlayer player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}

	/** The console (null sender) or a player types the command line, without its leading slash. */
	public void dispatch(CommandSender sender, String line) {
		CommandSender from = sender == null ? console : sender;
		String[] words = line.trim().split("\\s+");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			from.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		Command command = new Command(words[0]) {
		};
		plugin.onCommand(from, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Places a sign and writes the lines: the block keeps the event's lines unless it is cancelled. */
	public SignChangeEvent placeSign(HostPlayer player, int x, int y, int z, String... lines) {
		HostBlock block = world.getBlockAt(x, y, z);
		block.setType(Material.SIGN_POST);
		String[] text = Arrays.copyOf(lines, 4);
		for (int i = 0; i < text.length; i++) {
			text[i] = text[i] == null ? "" : text[i];
		}
		SignChangeEvent event = new SignChangeEvent(block, player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			org.bukkit.block.Sign sign = (org.bukkit.block.Sign) block.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			sign.update();
		}
		return event;
	}

	public PlayerInteractEvent click(HostPlayer player, int x, int y, int z, Action action) {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, world.getBlockAt(x, y, z));
		pluginManager.callEvent(event);
		return event;
	}

	/** Breaks the block: unless the event is cancelled, it becomes empty. */
	public BlockBreakEvent breakBlock(HostPlayer player, int x, int y, int z) {
		HostBlock block = world.getBlockAt(x, y, z);
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
		return event;
	}

	public EntityDamageByEntityEvent hit(HostPlayer attacker, HostPlayer victim) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim);
		pluginManager.callEvent(event);
		return event;
	}

	/**
	 * The victim dies, killed by the killer or by nothing (null): the death event, with the inventory as drops, then
	 * the respawn event and the teleport to its respawn place. Returns the death event.
	 */
	public PlayerDeathEvent kill(HostPlayer victim, HostPlayer killer) {
		victim.setKiller(killer);
		HostInventory inventory = (HostInventory) victim.getInventory();
		List<ItemStack> drops = new ArrayList<>();
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				drops.add(inventory.getItem(i));
			}
		}
		PlayerDeathEvent death = new PlayerDeathEvent(victim, drops, 0,
				victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
		pluginManager.callEvent(death);
		if (death.getDeathMessage() != null && !death.getDeathMessage().isEmpty()) {
			broadcastMessage(death.getDeathMessage());
		}
		inventory.clear();
		victim.getEquipment().clear();
		victim.setKiller(null);
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(victim, world.getSpawnLocation());
		pluginManager.callEvent(respawn);
		victim.setHealth(victim.getMaxHealth());
		victim.teleport(respawn.getRespawnLocation());
		return death;
	}

	/**
	 * The player clicks the slot of the inventory that is open. Unless the event is cancelled, the item moves from
	 * there into the player's own inventory.
	 */
	public InventoryClickEvent clickSlot(HostPlayer player, int slot) {
		Inventory open = player.getOpenInventory();
		InventoryClickEvent event = new InventoryClickEvent(player, open, slot);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && open.getItem(slot) != null) {
			player.getInventory().addItem(open.getItem(slot));
			open.setItem(slot, null);
		}
		return event;
	}
}
