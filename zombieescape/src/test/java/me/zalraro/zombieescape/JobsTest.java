/*
 * End-to-end checks of the plugin through the shared TestServer, where one host server, one
 * enabled plugin and one data folder serve every test. Each test logs in players with unique names
 * and builds any arena it needs under its own name with arena(), so no two tests share a game. A
 * helmet marks a zombie, as isZombie reads it.
 */
package me.zalraro.zombieescape;

import static me.zalraro.zombieescape.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import me.zalraro.zombieescape.itemstack.Item;
import stubs.host.HostInventory;
import stubs.host.HostPlayer;

/** One test for each job of the plugin, through the plugin as the host loaded it. */
class JobsTest {

	@Test
	void enableLoadsCompleteArenasAndItemsAndDisableEndsGames() {
		HostPlayer p = login("j1", "ze.join");
		type(p, "ze join boot");
		// The boot arena's lobby sits at X 5, and both ItemList files became Item objects.
		assertEquals(5, p.getLocation().getX());
		assertEquals(2, Item.itemObjects.size());
		// Disabling sends the player to boot's end at X 1; broken, whose file lacks Spawn, was
		// never loaded and cannot be found.
		PLUGIN.onDisable();
		assertEquals(1, p.getLocation().getX());
		type(p, "ze join broken");
		assertEquals("[ZE] The arena you are looking for could not be found!", last(p));
	}

	@Test
	void helpPages() {
		HostPlayer p = login("j2", "ze.ahelp");
		// A bare ze reaches onCommand with empty args; the help page comes first, then the
		// advanced page for the ze.ahelp holder.
		type(p, "ze");
		assertEquals("======[ ZombieEscape - HelpPage ]======", p.getMessages().get(0));
		assertTrue(told(p, "ZombieEscape - Advanced HelpPage"));
		assertTrue(told(p, "/ze reload - Reload all arenas"));
		HostPlayer q = login("j2b");
		type(q, "ze help");
		// Without ze.ahelp, the help subcommand yields only the no-permission line.
		assertEquals(List.of("[ZE] You don't have the permission to do that"), q.getMessages());
		SERVER.dispatch(null, "ze");
		assertTrue(LOG.contains("[ZombieEscape] You must be a player to use this command!"));
	}

	@Test
	void createWritesTheSelection() {
		HostPlayer p = login("j3", "ze.create");
		type(p, "ze create c3");
		assertEquals("[ZE] You have to select a region with WorldEdit", last(p));
		// Worked example: X -3.5 lies in block -4, so the selection spans X -4 to 4; Commands
		// passes the maximum corner first, so Border.start holds X 4 and Y 70 and Border.end holds
		// X -4 and Z -2.
		p.teleport(at(-3.5, 70, 8));
		type(p, "/pos1");
		p.teleport(at(4, 60, -2));
		type(p, "/pos2");
		type(p, "ze create c3");
		assertEquals("[ZE] Arena c3 created", last(p));
		YamlConfiguration c3 = file("c3");
		assertEquals(4, c3.getDouble("Border.start.X"));
		assertEquals(70, c3.getDouble("Border.start.Y"));
		assertEquals(-4, c3.getDouble("Border.end.X"));
		assertEquals(-2, c3.getDouble("Border.end.Z"));
		assertEquals("world", c3.getString("World"));
		assertTrue(file("config").getStringList("ArenaList").contains("c3"));
	}

	@Test
	void setupWritesPlacesAndNumbers() {
		HostPlayer p = login("j4", "ze.create");
		// One standing position feeds all three places, so each stores X 7.5 and Z -3.
		p.teleport(at(7.5, 66, -3));
		type(p, "ze setlobby c4");
		type(p, "ze setspawn c4");
		type(p, "ze setend c4");
		type(p, "ze setmin c4 2");
		type(p, "ze setmax c4 6");
		type(p, "ze settime c4 90");
		assertEquals("[ZE] Time set to 90 seconds", last(p));
		YamlConfiguration c4 = file("c4");
		for (String place : new String[] { "Lobby", "Spawn", "End" }) {
			assertEquals(7.5, c4.getDouble(place + ".X"));
			assertEquals(-3, c4.getDouble(place + ".Z"));
		}
		assertEquals(2, c4.getInt("minPlayer"));
		assertEquals(6, c4.getInt("maxPlayer"));
		assertEquals(90, c4.getInt("Time"));
	}

	@Test
	void reloadEndsGamesAndSkipsIncompleteArenas() {
		arena("c5", 3, 4, 60);
		HostPlayer p = login("j5", "ze.join");
		type(p, "ze join c5");
		// With minPlayer 0 the reload ends c5's game, sending the player to end X 1 with a thanks
		// message, and logs c5 as unloadable, so it can no longer be joined.
		type(ADMIN, "ze setmin c5 0");
		type(ADMIN, "ze reload");
		assertEquals("[ZE] Thanks for playing ZombieEscape", last(p));
		assertEquals(1, p.getLocation().getX());
		assertTrue(LOG.contains("[ZombieEscape] Could not load arena c5"));
		type(p, "ze join c5");
		assertEquals("[ZE] The arena you are looking for could not be found!", last(p));
	}

	@Test
	void joinClearsAndSendsToLobbyAndStartsCountdown() {
		arena("c6", 2, 4, 60);
		HostPlayer a = login("j6a", "ze.join");
		HostPlayer b = login("j6b", "ze.join");
		a.getInventory().addItem(new ItemStack(Material.ROTTEN_FLESH));
		type(a, "ze join c6");
		assertNull(a.getInventory().getItem(0));
		assertEquals(5, a.getLocation().getX());
		// minPlayer 2 with one player in leaves 2 - 1 = 1 needed; the second join starts the
		// 30-second countdown.
		assertEquals("[ZE] We only need 1 to start the game!", last(a));
		type(b, "ze join c6");
		assertEquals("[ZE] The game starts in 30 seconds", last(b));
	}

	@Test
	void gameRunsToTheTimeLimit() throws InterruptedException {
		arena("c7", 2, 4, 2);
		HostPlayer a = login("j7a", "ze.join");
		HostPlayer b = login("j7b", "ze.join");
		type(a, "ze join c7");
		type(b, "ze join c7");
		// 600 ticks at 20 a second end the countdown, putting players at spawn X 10 with the
		// sword; 200 more ticks pick exactly one zombie.
		SERVER.tick(30 * 20);
		assertEquals(10, a.getLocation().getX());
		assertEquals(ChatColor.GRAY + "Beginner Sword", b.getInventory().getItem(0).getItemMeta().getDisplayName());
		SERVER.tick(10 * 20);
		assertTrue(isZombie(a) ^ isZombie(b));
		// The arena's limit is 2 seconds; the test lets 2.1 seconds of real time pass before
		// ticking on to the time-over messages.
		Thread.sleep(2100);
		SERVER.tick(2 * 20);
		assertTrue(told(a, "The time is over!"));
		assertTrue(told(b, "1 player survived"));
		SERVER.tick(10 * 20);
		for (HostPlayer p : new HostPlayer[] { a, b }) {
			assertEquals(1, p.getLocation().getX());
			assertNull(p.getInventory().getItem(0));
			assertFalse(isZombie(p));
		}
	}

	@Test
	void lastSurvivorLeavingLetsTheZombiesWin() {
		arena("c8", 2, 4, 60);
		HostPlayer a = login("j8a", "ze.join");
		HostPlayer b = login("j8b", "ze.join");
		HostPlayer c = login("j8c", "ze.join");
		play("c8", a, b, c);
		// The ternaries give three distinct roles; for example zombie c gives survivor a and
		// quitter b.
		HostPlayer zombie = isZombie(a) ? a : isZombie(b) ? b : c;
		HostPlayer survivor = zombie == a ? b : a;
		HostPlayer quitter = zombie == c ? b : c;
		type(survivor, "ze leave");
		assertEquals(1, survivor.getLocation().getX());
		assertNull(survivor.getInventory().getItem(0));
		// With both non-zombies gone, one by leave and one by quitting, the zombies win.
		SERVER.quit(quitter);
		assertTrue(told(zombie, quitter.getName() + " left the game"));
		assertEquals("[ZE] The zombies killed all player", last(zombie));
		SERVER.tick(10 * 20);
		assertEquals(1, zombie.getLocation().getX());
	}

	@Test
	void killedSurvivorIsInfected() {
		arena("c9", 2, 4, 60);
		HostPlayer a = login("j9a", "ze.join");
		HostPlayer b = login("j9b", "ze.join");
		HostPlayer c = login("j9c", "ze.join");
		play("c9", a, b, c);
		HostPlayer zombie = isZombie(a) ? a : isZombie(b) ? b : c;
		HostPlayer victim = zombie == a ? b : a;
		victim.getInventory().addItem(new ItemStack(Material.ROTTEN_FLESH));
		// Death by the zombie blanks the message, empties the drops despite the rotten flesh, and
		// infects the victim.
		PlayerDeathEvent death = SERVER.kill(victim, zombie);
		assertTrue(told(zombie, "You killed " + victim.getName()));
		assertTrue(told(c == zombie ? b : c, victim.getName() + " has been infected"));
		assertEquals("", death.getDeathMessage());
		assertTrue(death.getDrops().isEmpty());
		assertTrue(isZombie(victim));
		HostPlayer other = zombie == c ? b : c;
		other.getInventory().addItem(new ItemStack(Material.ROTTEN_FLESH));
		death = SERVER.kill(other, null);
		assertTrue(told(zombie, other.getName() + " has been infected"));
		assertEquals("", death.getDeathMessage());
		assertTrue(death.getDrops().isEmpty());
		assertTrue(isZombie(other));
	}

	@Test
	void respawnAtTheArenaSpawnWithASword() {
		arena("c10", 2, 4, 60);
		HostPlayer a = login("j10a", "ze.join");
		HostPlayer b = login("j10b", "ze.join");
		HostPlayer c = login("j10c", "ze.join");
		play("c10", a, b, c);
		// Every player, the zombie included, respawns at spawn X 10 with the sword and a helmet.
		for (HostPlayer p : new HostPlayer[] { a, b, c }) {
			SERVER.kill(p, null);
			assertEquals(10, p.getLocation().getX());
			assertEquals(ChatColor.GRAY + "Beginner Sword", p.getInventory().getItem(0).getItemMeta().getDisplayName());
			assertTrue(isZombie(p));
		}
	}

	@Test
	void survivorAndZombieCanHitEachOtherButNotTheirOwnTeam() {
		arena("c11", 2, 4, 60);
		HostPlayer a = login("j11a", "ze.join");
		HostPlayer b = login("j11b", "ze.join");
		HostPlayer c = login("j11c", "ze.join");
		type(a, "ze join c11");
		type(b, "ze join c11");
		// In the lobby two joined players cannot hit each other, while c, outside every arena, can
		// be hit.
		assertTrue(SERVER.hit(a, b).isCancelled());
		assertFalse(SERVER.hit(a, c).isCancelled());
		type(c, "ze join c11");
		SERVER.tick(40 * 20);
		HostPlayer zombie = isZombie(a) ? a : isZombie(b) ? b : c;
		HostPlayer survivor = zombie == a ? b : a;
		assertFalse(SERVER.hit(zombie, survivor).isCancelled());
		assertFalse(SERVER.hit(survivor, zombie).isCancelled());
		// Once the survivor is killed and infected, both share a team and the zombie's hit is
		// cancelled.
		SERVER.kill(survivor, zombie);
		assertTrue(SERVER.hit(zombie, survivor).isCancelled());
	}

	@Test
	void joinSignShowsTheArenaAndFollowsIt() {
		arena("c12", 2, 4, 60);
		HostPlayer p = login("j12", "ze.createsign", "ze.join");
		SERVER.placeSign(p, 12, 64, 0, "ze", "c12");
		// Typed lines ze and c12 become the coloured join sign counting 0 of maxPlayer 4, and
		// signs.yml stores its position.
		assertArrayEquals(new String[] { ChatColor.DARK_GRAY + "ZombieEscape", ChatColor.GOLD + "c12",
				ChatColor.DARK_GREEN + "Joinable", ChatColor.DARK_PURPLE + "0/4" },
				SERVER.getWorld().getBlockAt(12, 64, 0).getLines());
		assertTrue(signs().contains("12.0,64.0,0.0,world"));
		type(p, "ze join c12");
		assertEquals(ChatColor.DARK_PURPLE + "1/4", SERVER.getWorld().getBlockAt(12, 64, 0).getLines()[3]);
		// zombieescape is accepted as a first line too and fails only on the unknown arena name.
		SERVER.placeSign(p, 12, 64, 1, "zombieescape", "nowhere");
		assertEquals("[ZE] Arena not found", last(p));
	}

	@Test
	void breakingAJoinSignRemovesItOnlyWithThePermission() {
		arena("c13", 2, 4, 60);
		HostPlayer p = login("j13", "ze.createsign");
		HostPlayer q = login("j13b");
		SERVER.placeSign(p, 13, 64, 0, "ze", "c13");
		// Without ze.createsign the break is cancelled and the sign stays; with it the stored
		// entry is removed.
		assertTrue(SERVER.breakBlock(q, 13, 64, 0).isCancelled());
		assertEquals(Material.SIGN_POST, SERVER.getWorld().getBlockAt(13, 64, 0).getType());
		assertFalse(SERVER.breakBlock(p, 13, 64, 0).isCancelled());
		assertEquals("[ZE] JoinSign removed", last(p));
		assertFalse(signs().contains("13.0,64.0,0.0,world"));
	}

	@Test
	void clickingAJoinSignJoins() {
		arena("c14", 2, 4, 60);
		SERVER.placeSign(ADMIN, 14, 64, 0, "ze", "c14");
		HostPlayer p = login("j14", "ze.signjoin");
		HostPlayer q = login("j14b", "ze.join");
		// ze.join alone does not allow sign joins, so q stays at X 0; a left click by p joins.
		SERVER.click(q, 14, 64, 0, Action.RIGHT_CLICK_BLOCK);
		assertEquals("[ZE] You don't have the permission to do that", last(q));
		assertEquals(0, q.getLocation().getX());
		SERVER.click(p, 14, 64, 0, Action.LEFT_CLICK_BLOCK);
		assertEquals("[ZE] j14 has joined the arena!", p.getMessages().get(0));
		assertEquals(5, p.getLocation().getX());
	}

	@Test
	void shopShowsEveryItemWithItsPrice() {
		HostPlayer p = login("j15", "ze.shop");
		type(p, "ze shop");
		HostInventory shop = (HostInventory) p.getOpenInventory();
		// Slots follow ItemList order: snack at 0, stick at 1 with its description then the gold
		// price line as lore, and slot 2 empty.
		assertEquals(54, shop.getSize());
		assertEquals("Snack", shop.getItem(0).getItemMeta().getDisplayName());
		assertEquals(List.of("Pointy", ChatColor.GOLD + "Price: 10"), shop.getItem(1).getItemMeta().getLore());
		assertNull(shop.getItem(2));
	}

	@Test
	void buyingTakesLevelsAndGivesTheItem() {
		HostPlayer p = login("j16", "ze.shop");
		p.setLevel(12);
		type(p, "ze shop");
		Inventory shop = p.getOpenInventory();
		ItemStack stick = shop.getItem(1);
		assertTrue(SERVER.clickSlot(p, 1).isCancelled());
		// Worked example: 12 levels minus the stick's price of 10 leaves 2; the player gets an
		// equal stack while the shop slot still holds the stick.
		assertEquals(2, p.getLevel());
		assertEquals(stick, p.getInventory().getItem(0));
		assertEquals(stick, shop.getItem(1));
		// 2 levels are below 10, so only the warning follows.
		assertTrue(SERVER.clickSlot(p, 1).isCancelled());
		assertEquals("[ZE] You need 10 levels to buy this item", last(p));
		assertEquals(2, p.getLevel());
		assertNull(p.getInventory().getItem(1));
	}

	/** Each stored sign as X,Y,Z,World. */
	private static String signs() {
		YamlConfiguration signs = file("signs");
		StringBuilder all = new StringBuilder();
		for (String key : signs.getConfigurationSection("Signs").getKeys(false)) {
			for (String part : new String[] { "X", "Y", "Z", "World" }) {
				// World ends each entry with a semicolon, so one sign reads 12.0,64.0,0.0,world;
				// and contains can look for a single sign's entry.
				all.append(signs.getString("Signs." + key + "." + part)).append(part.equals("World") ? ";" : ",");
			}
		}
		return all.toString();
	}
}
