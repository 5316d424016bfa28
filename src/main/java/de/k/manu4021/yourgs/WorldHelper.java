package de.k.manu4021.yourgs;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Creates regions and marks chunks in a world.
 */
public class WorldHelper {
	public ProtectedRegion createRegion(Player player, BlockVector min, BlockVector max, String id) {
		ProtectedRegion region = new ProtectedCuboidRegion(id, min, max);
		DefaultDomain owners = new DefaultDomain();
		owners.addPlayer(player.getName());
		region.setOwners(owners);
		YourGS.getWorldGuard().getRegionManager(player.getWorld()).addRegion(region);
		return region;
	}

	/**
	 * Puts a block of the named material on top of each of the chunk's four corner columns.
	 */
	public void markChunk(World world, int chunkX, int chunkZ, String material) {
		Material type = Material.valueOf(material);
		for (int x = 0; x <= 15; x += 15) {
			for (int z = 0; z <= 15; z += 15) {
				world.getHighestBlockAt(chunkX * 16 + x, chunkZ * 16 + z).setType(type);
			}
		}
	}
}
