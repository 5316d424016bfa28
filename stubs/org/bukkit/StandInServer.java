// Stand-in for a Minecraft server: loads the plug-in of plugin.yml and runs the commands typed on standard input.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.milkbowl.vault.economy.Economy;

public class StandInServer {
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	public StandInServer(double startBalance) throws ReflectiveOperationException {
		Bukkit.scheduler = new BukkitScheduler();
		Bukkit.pluginManager = new PluginManager();
		Bukkit.servicesManager = new ServicesManager();
		Bukkit.pluginManager.plugins.put("WorldGuard", new WorldGuardPlugin());
		Bukkit.servicesManager.providers.put(Economy.class, new Economy(startBalance));
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		Bukkit.pluginManager.plugins.put((String) description.get("name"), plugin);
		plugin.onEnable();
	}

	// A line is "<player> <blockX> <blockZ> <command> [args]".
	public Player run(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = players.computeIfAbsent(words[0], name -> new Player(name, world));
		player.teleport(new Location(world.getChunkAt(Integer.parseInt(words[1]) >> 4, Integer.parseInt(words[2]) >> 4)));
		Map<String, Object> command = commands.get(words[3]);
		if (command == null || !plugin.onCommand(player, new Command(), words[3], Arrays.copyOfRange(words, 4, words.length))) {
			player.sendMessage(command == null ? "Unknown command." : String.valueOf(command.get("usage")).replace("<command>", words[3]));
		}
		// A real server runs about twenty ticks a second; here all pending ticks run at once,
		// until no repeating task remains, before run returns.
		while (Bukkit.scheduler.tick()) {
		}
		return player;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(Double.parseDouble(args[0]));
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			String line = in.nextLine();
			if (!line.trim().isEmpty()) {
				server.run(line);
			}
		}
	}
}
