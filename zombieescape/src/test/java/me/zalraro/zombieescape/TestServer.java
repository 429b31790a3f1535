package me.zalraro.zombieescape;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import stubs.host.HostPlayer;
import stubs.host.HostServer;

/**
 * One server for the whole test JVM, with the plugin loaded from plugin.yml and enabled, as the host does it:
 * ArenaManager, ItemLoader and the listeners look the plugin up once. Before enabling, the data folder holds two shop
 * items and the arenas boot (complete) and broken (no spawn).
 */
final class TestServer {
	static final HostServer SERVER;
	static final JavaPlugin PLUGIN;
	static final File DATA;
	static final List<String> LOG = new ArrayList<>();
	/** Held here so that the logger, and the handler that fills LOG, are never collected. */
	private static final Logger MINECRAFT = Logger.getLogger("Minecraft");
	static final HostPlayer ADMIN;

	static {
		try {
			File plugins = Files.createTempDirectory("zombieescape").toFile();
			DATA = new File(plugins, "ZombieEscape");
			write("config.yml", "ArenaList: [boot, broken]\nItemList: [snack, stick]\n");
			write("snack.yml", "Item: {ID: 367, Name: Snack, Price: 3, Description: [Tasty]}\n");
			write("stick.yml", "Item: {ID: 268, Name: Stick, Price: 10, Description: [Pointy]}\n");
			String arena = "World: world\nLobby: {X: 5, Y: 65, Z: 5}\nEnd: {X: 1, Y: 64, Z: 1}\n"
					+ "minPlayer: 2\nmaxPlayer: 3\nTime: 60\n";
			write("boot.yml", arena + "Spawn: {X: 10, Y: 65, Z: 10}\n");
			write("broken.yml", arena);
			MINECRAFT.addHandler(new Handler() {
				@Override
				public void publish(LogRecord record) {
					LOG.add(record.getMessage());
				}

				@Override
				public void flush() {
				}

				@Override
				public void close() {
				}
			});
			SERVER = new HostServer(plugins);
			PLUGIN = SERVER.loadPlugin(TestServer.class.getClassLoader());
			SERVER.enable(PLUGIN);
			ADMIN = SERVER.login("admin", true);
		} catch (IOException | ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private TestServer() {
	}

	private static void write(String name, String text) throws IOException {
		DATA.mkdirs();
		Files.write(new File(DATA, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static HostPlayer login(String name, String... permissions) {
		return SERVER.login(name, false, permissions);
	}

	/** The player types /LINE. */
	static void type(HostPlayer player, String line) {
		SERVER.dispatch(player, line);
	}

	static Location at(double x, double y, double z) {
		return new Location(SERVER.getWorld(), x, y, z);
	}

	/** Sets up a complete arena through the admin's commands and reloads: lobby 5 65 5, spawn 10 65 10, end 1 64 1. */
	static void arena(String name, int min, int max, int seconds) {
		ADMIN.teleport(at(0, 64, 0));
		type(ADMIN, "/pos1");
		ADMIN.teleport(at(20, 70, 20));
		type(ADMIN, "/pos2");
		type(ADMIN, "ze create " + name);
		ADMIN.teleport(at(5, 65, 5));
		type(ADMIN, "ze setlobby " + name);
		ADMIN.teleport(at(10, 65, 10));
		type(ADMIN, "ze setspawn " + name);
		ADMIN.teleport(at(1, 64, 1));
		type(ADMIN, "ze setend " + name);
		type(ADMIN, "ze setmin " + name + " " + min);
		type(ADMIN, "ze setmax " + name + " " + max);
		type(ADMIN, "ze settime " + name + " " + seconds);
		type(ADMIN, "ze reload");
	}

	/** Joins the players (who hold ze.join) and runs the 30-second countdown and the 10 seconds before the zombie. */
	static void play(String arena, HostPlayer... players) {
		for (HostPlayer player : players) {
			type(player, "ze join " + arena);
		}
		SERVER.tick(30 * 20 + 10 * 20);
	}

	static YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(DATA, name + ".yml"));
	}

	static String last(HostPlayer player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
	}

	static boolean told(HostPlayer player, String text) {
		return player.getMessages().stream().anyMatch(m -> m.contains(text));
	}

	static boolean isZombie(HostPlayer player) {
		return player.getInventory().getHelmet() != null;
	}
}
