// Stand-in for Bukkit's World: flat ground below y 64, the blocks set on it kept in memory.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	public final Map<String, Material> blocks = new HashMap<>();
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	public int getMaxHeight() {
		return 256;
	}

	public Block getHighestBlockAt(int x, int z) {
		int y = 64;
		while (blocks.containsKey(x + " " + y + " " + z)) {
			y++;
		}
		return new Block(this, x + " " + y + " " + z);
	}
}
