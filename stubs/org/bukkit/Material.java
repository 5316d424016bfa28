// Stand-in for Bukkit's Material: the block types that config.yml names.
package org.bukkit;

public enum Material {
	GOLD_BLOCK, IRON_BLOCK
}
