// Stand-in for Vault's economy API: balances by player name, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName.toLowerCase(), 0.0);
	}

	public void withdrawPlayer(String playerName, double amount) {
		balances.put(playerName.toLowerCase(), getBalance(playerName) - amount);
	}

	public void depositPlayer(String playerName, double amount) {
		balances.put(playerName.toLowerCase(), getBalance(playerName) + amount);
	}
}
