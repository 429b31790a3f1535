// Stand-in for the Minecraft server's console (the console host): loads plugin jars, ticks 20 times a second and reads
// one action a line from standard input. The actions are listed in the README.
package stubs.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.event.block.Action;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleHost {
	private static final long TICK_NANOS = 50_000_000L;
	private static final String END = "\u0000end";

	private final HostServer server = new HostServer(new File("plugins"));
	private long nextTick = System.nanoTime() + TICK_NANOS;

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost();
		List<JavaPlugin> plugins = new ArrayList<>();
		for (String jar : args) {
			URLClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() },
					ConsoleHost.class.getClassLoader());
			plugins.add(host.server.loadPlugin(loader));
		}
		for (JavaPlugin plugin : plugins) {
			host.server.enable(plugin);
		}
		host.run();
	}

	/** Reads lines on another thread; this one ticks and takes a line between ticks. */
	private void run() throws InterruptedException {
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.put(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
			catchUp();
			if (line == null) {
				continue;
			}
			if (line.equals(END) || line.trim().equals("stop")) {
				break;
			}
			try {
				perform(line.trim());
			} catch (RuntimeException e) {
				System.out.println("[host] cannot do \"" + line + "\": " + e);
			}
		}
		server.stop();
		System.exit(0);
	}

	/** Runs every tick whose time has come. */
	private void catchUp() {
		while (System.nanoTime() >= nextTick) {
			server.tick(1);
			nextTick += TICK_NANOS;
		}
	}

	private void perform(String line) throws InterruptedException {
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		if (line.startsWith("/")) {
			server.dispatch(null, line.substring(1));
			return;
		}
		String[] w = line.split("\\s+");
		switch (w[0]) {
		case "login":
			boolean op = w.length > 2 && w[2].equals("op");
			server.login(w[1], op, Arrays.copyOfRange(w, op ? 3 : 2, w.length));
			System.out.println("[host] " + w[1] + " joined the server");
			break;
		case "tp":
			player(w[1]).teleport(new org.bukkit.Location(server.getWorld(), Double.parseDouble(w[2]),
					Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			break;
		case "sign":
			String[] parts = line.split("\\s+", 6);
			String text = parts.length > 5 ? parts[5] : "";
			server.placeSign(player(w[1]), i(w[2]), i(w[3]), i(w[4]), text.split("\\|", -1));
			break;
		case "click":
			server.click(player(w[1]), i(w[2]), i(w[3]), i(w[4]),
					w.length > 5 && w[5].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
			break;
		case "break":
			server.breakBlock(player(w[1]), i(w[2]), i(w[3]), i(w[4]));
			break;
		case "hit":
			boolean cancelled = server.hit(player(w[1]), player(w[2])).isCancelled();
			System.out.println("[host] hit " + (cancelled ? "cancelled" : "went through"));
			break;
		case "kill":
			server.kill(player(w[1]), w.length > 2 ? player(w[2]) : null);
			break;
		case "slot":
			server.clickSlot(player(w[1]), i(w[2]));
			break;
		case "level":
			player(w[1]).setLevel(i(w[2]));
			break;
		case "show":
			System.out.println("[host] " + HostServer.plain(player(w[1]).describe()));
			break;
		case "block":
			HostBlock block = server.getWorld().getBlockAt(i(w[1]), i(w[2]), i(w[3]));
			System.out.println("[host] block " + w[1] + " " + w[2] + " " + w[3] + ": " + block.getType()
					+ " " + HostServer.plain(Arrays.toString(block.getLines())));
			break;
		case "quit":
			server.quit(player(w[1]));
			System.out.println("[host] " + w[1] + " left the server");
			break;
		case "wait":
			long until = System.nanoTime() + (long) (Double.parseDouble(w[1]) * 1e9);
			while (System.nanoTime() < until) {
				Thread.sleep(Math.max(0, Math.min(until, nextTick) - System.nanoTime()) / 1_000_000L);
				catchUp();
			}
			break;
		default:
			if (w.length > 1 && w[1].startsWith("/")) {
				server.dispatch(player(w[0]), line.substring(w[0].length()).trim().substring(1));
			} else {
				System.out.println("[host] unknown line: " + line);
			}
		}
	}

	private HostPlayer player(String name) {
		HostPlayer player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static int i(String number) {
		return Integer.parseInt(number);
	}
}
