// Stand-in for WorldGuard's RegionManager: one world's regions, saved to a text file.
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions = new TreeMap<>();
	private final File file;

	public RegionManager(File file) {
		this.file = file;
	}

	/**
	 * Ids match case-sensitively here; WorldGuard's manager looks them up lower-cased.
	 */
	public ProtectedRegion getRegion(String id) {
		return regions.get(id);
	}

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId(), region);
	}

	public void removeRegion(String id) {
		regions.remove(id);
	}

	public void save() throws ProtectionDatabaseException {
		file.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			for (ProtectedRegion region : regions.values()) {
				out.println(region.getId() + " owners: " + region.getOwners().toPlayersString() + " members: "
						+ region.getMembers().toPlayersString() + " flags: " + region.flags);
			}
		} catch (IOException ex) {
			throw new ProtectionDatabaseException(ex);
		}
	}
}
