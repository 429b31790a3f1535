/*
 * Checks the refusal paths behind the jobs: unknown, full and running arenas, missing or bad
 * arguments, missing permissions, and signs, blocks and inventories that are not the plugin's. It
 * relies on the boot fixture with maxPlayer 3 and lobby X 5.
 */
package me.zalraro.zombieescape;

import static me.zalraro.zombieescape.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

import stubs.host.HostPlayer;

/** The refusals and branches that the jobs rest on. */
class RulesTest {

	@Test
	void joinIsRefusedForUnknownFullOrRunningArenasAndPlayersAlreadyInAGame() {
		arena("r1", 2, 2, 60);
		arena("r2", 2, 4, 60);
		HostPlayer a = login("r1a", "ze.join");
		HostPlayer b = login("r1b", "ze.join");
		HostPlayer c = login("r1c", "ze.join");
		HostPlayer d = login("r1d", "ze.join");
		// Arena names match case-sensitively, so R1 does not find r1.
		type(a, "ze join R1");
		assertEquals("[ZE] The arena you are looking for could not be found!", last(a));
		type(a, "ze join r1");
		type(b, "ze join r1");
		type(c, "ze join r1");
		// r1 has maxPlayer 2, so a third joiner is refused.
		assertEquals("[ZE] The arena you are looking for is currently full!", last(c));
		type(a, "ze join r2");
		assertEquals("[ZE] You are already in a game!", last(a));
		type(c, "ze join r2");
		type(d, "ze join r2");
		SERVER.tick(30 * 20);
		HostPlayer e = login("r1e", "ze.join");
		type(e, "ze join r2");
		// After the 30-second countdown r2 is in game, so a late joiner is refused and stays at X
		// 0.
		assertEquals("[ZE] The arena you are looking for is in Game!", last(e));
		assertEquals(0, e.getLocation().getX());
	}

	@Test
	void aMissingArgumentOrABadNumberShowsHelp() {
		HostPlayer p = login("r2", "ze.join", "ze.create");
		type(p, "ze join");
		assertEquals("======[ ZombieEscape - HelpPage ]======", p.getMessages().get(0));
		// A missing arena name shows the four-line help only, with no advanced page without
		// ze.ahelp.
		assertEquals(4, p.getMessages().size());
		HostPlayer q = login("r2b", "ze.create", "ze.ahelp");
		type(q, "ze setmax boot ten");
		assertTrue(told(q, "ZombieEscape - Advanced HelpPage"));
		// Integer.valueOf throws before setMax runs, so boot keeps maxPlayer 3.
		assertEquals(3, file("boot").getInt("maxPlayer"));
	}

	@Test
	void commandsWithoutTheirPermissionOnlyGetTheNoPermissionLine() {
		HostPlayer p = login("r3");
		for (String command : new String[] { "join boot", "leave", "shop", "create r3", "setlobby boot", "reload" }) {
			type(p, "ze " + command);
			assertEquals("[ZE] You don't have the permission to do that", last(p), command);
		}
		assertEquals(6, p.getMessages().size());
		assertNull(p.getOpenInventory());
		// Each refusal is the only line sent; no shop opened and boot's lobby was not moved.
		assertEquals(5, file("boot").getDouble("Lobby.X"));
	}

	@Test
	void otherSignsAndOtherInventoriesAreLeftAlone() {
		HostPlayer p = login("r4", "ze.signjoin", "ze.createsign");
		SERVER.placeSign(p, 40, 64, 0, "Welcome", "§6boot");
		// Neither a sign without ZombieEscape on its first line nor a skull triggers a join or any
		// message.
		SERVER.click(p, 40, 64, 0, Action.RIGHT_CLICK_BLOCK);
		SERVER.getWorld().getBlockAt(41, 64, 0).setType(Material.SKULL);
		SERVER.click(p, 41, 64, 0, Action.RIGHT_CLICK_BLOCK);
		assertEquals(0, p.getLocation().getX());
		assertTrue(p.getMessages().isEmpty());
		// Breaking a sign that is not a join sign is not cancelled, even without ze.createsign.
		assertFalse(SERVER.breakBlock(login("r4b"), 40, 64, 0).isCancelled());
		p.openInventory(p.getInventory());
		p.getInventory().setItem(3, new org.bukkit.inventory.ItemStack(Material.ROTTEN_FLESH));
		// Clicks in an inventory not titled as the shop are not cancelled.
		assertFalse(SERVER.clickSlot(p, 3).isCancelled());
	}
}
