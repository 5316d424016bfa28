// Stand-in for Bukkit's Block: one position in a world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final String position;

	public Block(World world, String position) {
		this.world = world;
		this.position = position;
	}

	public void setType(Material type) {
		world.blocks.put(position, type);
		System.out.println("block " + position + " set to " + type);
	}
}
