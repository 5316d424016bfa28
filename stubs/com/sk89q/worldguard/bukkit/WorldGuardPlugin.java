// Stand-in for the WorldGuard plug-in: one region manager per world.
package com.sk89q.worldguard.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WorldGuardPlugin extends JavaPlugin {
	private final Map<String, RegionManager> managers = new HashMap<>();

	/**
	 * Unlike WorldGuard's, never null for worlds with regions disabled.
	 */
	public RegionManager getRegionManager(World world) {
		return managers.computeIfAbsent(world.getName(),
				name -> new RegionManager(new File("plugins/WorldGuard/" + name + ".txt")));
	}
}
