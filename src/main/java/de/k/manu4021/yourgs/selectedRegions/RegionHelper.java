package de.k.manu4021.yourgs.selectedRegions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Chunk;

/**
 * One player's selected chunks, kept as region ids gs_<chunkX>_<chunkZ>_<world>.
 */
public class RegionHelper {
	private final Set<String> selected = new LinkedHashSet<String>();

	/**
	 * Returns how many chunks are selected.
	 */
	public int select(Chunk chunk) {
		selected.add("gs_" + chunk.getX() + "_" + chunk.getZ() + "_" + chunk.getWorld().getName());
		return selected.size();
	}

	/**
	 * A copy of the selection.
	 */
	public List<String> getSelected() {
		return new ArrayList<String>(selected);
	}

	public void unselectAll() {
		selected.clear();
	}
}
