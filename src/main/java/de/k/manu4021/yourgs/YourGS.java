/*
 * Runs the /gs command on static state that onEnable creates and the static getters share with the
 * other classes, so onEnable must run first. A select adds the player's current chunk to that
 * player's RegionHelper. Buy, sell, add and remove pass a copy of the selection to a new
 * RegionEditor and run it once.
 */
package de.k.manu4021.yourgs;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.managers.RegionManager;

import de.k.manu4021.yourgs.selectedRegions.RegionHelper;
import de.k.manu4021.yourgs.selectedRegions.edit.EditorAction;
import de.k.manu4021.yourgs.selectedRegions.edit.RegionEditor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: players select chunks with /gs select, then buy, sell or share them as regions.
 */
public class YourGS extends JavaPlugin {
	private static Map<String, RegionHelper> regionHelpers;
	private static UserConfig userConfig;
	private static WorldHelper worldHelper;
	private static Economy economy;

	@Override
	public void onEnable() {
		regionHelpers = new HashMap<String, RegionHelper>();
		userConfig = new UserConfig(getConfig());
		worldHelper = new WorldHelper();
		economy = Bukkit.getServicesManager().load(Economy.class);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		// With no argument the word is empty, matches no action, and the call returns false.
		String word = args.length > 0 ? args[0].toLowerCase() : "";
		RegionHelper helper = getRegionHelperFor(player);
		if (word.equals("select")) {
			player.sendMessage("§e[§aYour§4GS§e] §fSelected chunks: "
					+ helper.select(player.getLocation().getChunk()));
			return true;
		}
		EditorAction action = word.equals("buy") ? EditorAction.BUY : word.equals("sell") ? EditorAction.SELL
				: word.equals("add") ? EditorAction.ADD : word.equals("remove") ? EditorAction.REMOVE : null;
		boolean special = action == EditorAction.ADD || action == EditorAction.REMOVE;
		// Add and remove need a player name in args[1]; returning false makes Bukkit show the
		// command's usage.
		if (action == null || special && args.length < 2) {
			return false;
		}
		List<String> ids = helper.getSelected();
		// The size is counted before buy drops chunks that are already regions: 3 selected with 1
		// already a region passes size 3 and 2 ids.
		int size = ids.size();
		if (action == EditorAction.BUY) {
			RegionManager rm = getWorldGuard().getRegionManager(player.getWorld());
			// getSelected gives a copy, so this leaves the player's stored selection as it was.
			ids.removeIf(id -> rm.getRegion(id) != null);
		}
		RegionEditor editor = new RegionEditor(action, size, player, ids);
		if (editor.isEmpty()) {
			player.sendMessage("§e[§aYour§4GS§e] §cNo region to " + word + " selected!");
			return true;
		}
		try {
			if (special) {
				editor.performSpecialAction(args[1]);
			} else {
				editor.performAction();
			}
		} catch (ProtectionDatabaseException ex) {
			player.sendMessage("§e[§aYour§4GS§e] §cRegions could not be saved: " + ex.getMessage());
		}
		return true;
	}

	public static RegionHelper getRegionHelperFor(Player player) {
		// Selections are keyed by player name and live until onEnable builds a new map.
		return regionHelpers.computeIfAbsent(player.getName(), name -> new RegionHelper());
	}

	public static UserConfig getUserConfig() {
		return userConfig;
	}

	public static WorldGuardPlugin getWorldGuard() {
		return (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
	}

	public static WorldHelper getWorldHelper() {
		return worldHelper;
	}

	public static Economy getEconomy() {
		return economy;
	}
}
