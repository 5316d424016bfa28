/*
 * Drives the plug-in end to end through StandInServer. Each test types command lines, then checks
 * several results: the messages a player received, economy balances, region owners and members,
 * blocks marked in the world, and the lines RegionManager saved. Each test starts with a fresh
 * server whose players hold 1000, after the saved file is deleted so an earlier run leaves nothing
 * behind. Because run drains every scheduled tick, work spread over repeating tasks is finished
 * before the assertions read it.
 */
package de.k.manu4021.yourgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs /gs lines as players type them on the stand-in server.
 */
public class YourGSTest {
	private static final String PREFIX = "§e[§aYour§4GS§e] ";
	/**
	 * RegionManager.save writes here for the world named world; the path is relative to the
	 * working directory.
	 */
	private static final Path SAVED = Paths.get("plugins/WorldGuard/world.txt");
	private StandInServer server;
	private World world;

	@Before
	public void start() throws Exception {
		Files.deleteIfExists(SAVED);
		server = new StandInServer(1000);
	}

	/** Selects the chunks (x, 0), then types /gs command. */
	private Player run(String player, String command, int... chunkXs) {
		for (int x : chunkXs) {
			// Block x*16 lies in chunk x, since the server shifts block coordinates right by 4; x
			// -1 gives block -16, chunk -1.
			server.run(player + " " + x * 16 + " 0 gs select");
		}
		Player p = server.run(player + " 0 0 gs " + command);
		// Set after each command so region() and the block checks read the player's world.
		world = p.getWorld();
		return p;
	}

	private String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	private ProtectedRegion region(int chunkX) {
		return YourGS.getWorldGuard().getRegionManager(world).getRegion("gs_" + chunkX + "_0_world");
	}

	private double balance(String player) {
		return YourGS.getEconomy().getBalance(player);
	}

	private List<String> saved() throws Exception {
		return Files.readAllLines(SAVED);
	}

	@Test
	public void buyUpToFourChunks() throws Exception {
		run("p2", "buy", 0);
		// Chunk 0 is already p2's, so only chunks 1 and -1 are bought; p2's single buy leaving 950
		// shows 50 per region, and 1000 - 2 × 50 = 900.
		Player p1 = run("p1", "buy", 0, 1, -1);
		assertTrue(p1.messages.contains(PREFIX
				+ "§cSome Regions are bought in this place. Continuing.. (Region Count bought: §f1§c)"));
		assertEquals(PREFIX + "§fRegions bought!", last(p1));
		assertEquals(900, balance("p1"), 0);
		assertEquals("p2", region(0).getOwners().toPlayersString());
		ProtectedRegion region = region(-1);
		assertEquals("p1", region.getOwners().toPlayersString());
		assertEquals("{use=DENY, tnt=DENY, potion-splash=DENY}", region.flags.toString());
		// Chunk -1 spans x -16 to -1 and z 0 to 15; markers sit at y 64, the first free height
		// this world reports.
		assertEquals(Material.GOLD_BLOCK, world.blocks.get("-16 64 15"));
		assertEquals(Material.GOLD_BLOCK, world.blocks.get("-1 64 0"));
		assertEquals(3, saved().size());
	}

	@Test
	public void buyMoreThanFourChunks() throws Exception {
		run("p2", "buy", 0);
		Player p1 = run("p1", "buy", 0, 1, 2, 3, 4, 5);
		// The six select replies take indices 0 to 5, so 8 to 10 are the buy's third to fifth
		// lines; 250 is five regions at 50, with chunk 0 again p2's.
		assertEquals(Arrays.asList(PREFIX + "§fPerformingtime: 2 secs!", PREFIX + "§fCosts: 250.0",
				PREFIX + "§fRegions Bought!"), p1.messages.subList(8, 11));
		assertEquals(750, balance("p1"), 0);
		assertEquals("p2", region(0).getOwners().toPlayersString());
		for (int x = 1; x <= 5; x++) {
			assertEquals("p1", region(x).getOwners().toPlayersString());
		}
		assertEquals(Material.GOLD_BLOCK, world.blocks.get("95 64 15"));
		assertEquals(6, saved().size());
	}

	@Test
	public void notEnoughMoney() throws Exception {
		// Replaces the server from start, so every player here starts with 100, too little for
		// three regions at 50 each.
		server = new StandInServer(100);
		assertEquals(PREFIX + "§cNot enough money!", last(run("p1", "buy", 0, 1, 2)));
		assertEquals(PREFIX + "§cNot enough money!", last(run("p1", "buy", 3, 4)));
		assertEquals(100, balance("p1"), 0);
		assertNull(region(0));
		assertTrue(world.blocks.isEmpty());
	}

	@Test
	public void sellUpToFourChunks() throws Exception {
		run("p2", "buy", 2);
		run("p1", "buy", 0, 1);
		// Chunk 2 is p2's, so p1 sells only 0 and 1: 900 + 2 × 40 = 980, while p2 keeps the 950
		// left from its own buy.
		assertEquals(PREFIX + "§fRegions sold!", last(run("p1", "sell", 0, 1, 2)));
		assertNull(region(0));
		assertNull(region(1));
		assertEquals(980, balance("p1"), 0);
		assertEquals(950, balance("p2"), 0);
		// Sold chunks get an iron block at y 65, on top of the gold marker the buy left at 64;
		// chunk 2, starting at x 32, stays unmarked.
		assertEquals(Material.IRON_BLOCK, world.blocks.get("31 65 15"));
		assertNull(world.blocks.get("32 65 0"));
		assertEquals(Arrays.asList("gs_2_0_world owners: p2 members:  flags: {use=DENY, tnt=DENY, potion-splash=DENY}"),
				saved());
	}

	@Test
	public void sellMoreThanFourChunks() throws Exception {
		run("p2", "buy", 5);
		run("p1", "buy", 0, 1, 2, 3, 4);
		assertEquals(PREFIX + "§fRegions Sold!", last(run("p1", "sell", 0, 1, 2, 3, 4, 5)));
		for (int x = 0; x <= 4; x++) {
			assertNull(region(x));
		}
		assertEquals("p2", region(5).getOwners().toPlayersString());
		// 750 left after buying five regions, plus five sold at 40 each, gives 950.
		assertEquals(950, balance("p1"), 0);
		assertEquals(Material.IRON_BLOCK, world.blocks.get("64 65 0"));
		assertEquals(Arrays.asList("gs_5_0_world owners: p2 members:  flags: {use=DENY, tnt=DENY, potion-splash=DENY}"),
				saved());
	}

	@Test
	public void addAndRemoveMember() throws Exception {
		run("p2", "buy", 1);
		run("p1", "buy", 0);
		// Only chunk 0 is p1's, so chunk 1 gets no member; the name is stored lower-cased as p3.
		assertEquals(PREFIX + "§fMember added!", last(run("p1", "add P3", 0, 1)));
		assertEquals("p3", region(0).getMembers().toPlayersString());
		assertEquals("", region(1).getMembers().toPlayersString());
		assertTrue(saved().get(0).startsWith("gs_0_0_world owners: p1 members: p3 "));
		assertEquals(PREFIX + "§fMember removed!", last(run("p1", "remove p3", 0)));
		assertTrue(saved().get(0).startsWith("gs_0_0_world owners: p1 members:  "));
		Files.delete(SAVED);
		// A directory at the file's path makes the next save fail, which the command reports as a
		// message.
		Files.createDirectories(SAVED);
		assertTrue(last(run("p1", "add p3", 0)).startsWith(PREFIX + "§cRegions could not be saved: "));
	}

	@Test
	public void emptySelectionAndUnknownCommands() {
		run("p1", "buy", 0);
		for (String action : new String[] { "buy", "sell", "add" }) {
			// p2 has selected nothing, so each action ends at the empty-selection message with the
			// action's name.
			assertEquals(PREFIX + "§cNo region to " + action + " selected!", last(run("p2", action + " p1")));
		}
		// p2 now selects chunk 0, but buy drops it as p1's region, leaving nothing to buy and
		// nothing charged.
		assertEquals(PREFIX + "§cNo region to buy selected!", last(run("p2", "buy", 0)));
		assertEquals("p1", region(0).getOwners().toPlayersString());
		assertEquals(1000, balance("p2"), 0);
		// A missing player name and an unknown action both return false, so the server shows
		// plugin.yml's usage.
		assertEquals("/gs select|buy|sell|add <player>|remove <player>", last(run("p2", "add")));
		assertEquals("/gs select|buy|sell|add <player>|remove <player>", last(run("p2", "offer")));
	}
}
