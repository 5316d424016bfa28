// Stand-in for Vault's Economy: balances kept in memory, each change printed.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();
	private final double startBalance;

	public Economy(double startBalance) {
		this.startBalance = startBalance;
	}

	public double getBalance(String name) {
		return balances.getOrDefault(name, startBalance);
	}

	public boolean has(String name, double amount) {
		return getBalance(name) >= amount;
	}

	/**
	 * Returns nothing here, unlike Vault's withdrawPlayer, which gives an EconomyResponse.
	 */
	public void withdrawPlayer(String name, double amount) {
		depositPlayer(name, -amount);
	}

	public void depositPlayer(String name, double amount) {
		System.out.println(name + " balance " + getBalance(name) + " -> " + (getBalance(name) + amount));
		balances.put(name, getBalance(name) + amount);
	}
}
