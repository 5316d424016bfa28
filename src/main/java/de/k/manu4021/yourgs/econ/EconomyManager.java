/*
 * Forwards one player's balance check, withdrawal and deposit, by name, to the economy from
 * YourGS.getEconomy, which is looked up on every call.
 */
package de.k.manu4021.yourgs.econ;

import de.k.manu4021.yourgs.YourGS;

/**
 * One player's account in the server's Vault economy.
 */
public class EconomyManager {
	private final String playerName;

	public EconomyManager(String playerName) {
		this.playerName = playerName;
	}

	public boolean hasEnough(double amount) {
		return YourGS.getEconomy().has(playerName, amount);
	}

	public void subtract(double amount) {
		YourGS.getEconomy().withdrawPlayer(playerName, amount);
	}

	public void add(double amount) {
		YourGS.getEconomy().depositPlayer(playerName, amount);
	}
}
