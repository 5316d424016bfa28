// Stand-in for WorldGuard's DefaultDomain: a set of player names, ignoring case.
package com.sk89q.worldguard.domains;

import java.util.Set;
import java.util.TreeSet;

public class DefaultDomain {
	private final Set<String> players = new TreeSet<>();

	public void addPlayer(String name) {
		players.add(name.toLowerCase());
	}

	public void removePlayer(String name) {
		players.remove(name.toLowerCase());
	}

	public String toPlayersString() {
		return String.join(", ", players);
	}
}
