/*
 * Reads string values from the plug-in configuration at settings.<key> or messages.<key>, so
 * callers pass only the key inside each section.
 */
package de.k.manu4021.yourgs;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Settings and messages from the plug-in's config.yml.
 */
public class UserConfig {
	private final FileConfiguration config;

	public UserConfig(FileConfiguration config) {
		this.config = config;
	}

	public String getSetting(String key) {
		return config.getString("settings." + key);
	}

	public String getMessage(String key) {
		return config.getString("messages." + key);
	}
}
