// Stand-in for WorldEdit's BlockVector: a block position, which nothing here reads back.
package com.sk89q.worldedit;

public class BlockVector {
	public BlockVector(int x, int y, int z) {
	}
}
