// Stand-in for Bukkit's Location: where a player stands.
package org.bukkit;

public class Location {
	private final Chunk chunk;

	public Location(Chunk chunk) {
		this.chunk = chunk;
	}

	public Chunk getChunk() {
		return chunk;
	}
}
