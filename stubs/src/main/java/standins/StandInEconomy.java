// Stand-in for an economy behind Vault: a balance per player name, kept while the server runs, and
// Essentials' UserBalanceUpdateEvent fired after each change of an online player's balance.
package standins;

import java.util.HashMap;

import net.ess3.api.events.UserBalanceUpdateEvent;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class StandInEconomy implements Economy {

	private final HashMap<String, Double> balances = new HashMap<String, Double>();
	private final double start;

	public StandInEconomy(double start) {
		this.start = start;
	}

	private double balance(String name) {
		return balances.getOrDefault(name, start);
	}

	private EconomyResponse change(String name, double amount) {
		balances.put(name, balance(name) + amount);
		Player online = Bukkit.getPlayerExact(name);
		if (online != null) {
			Bukkit.getPluginManager().callEvent(new UserBalanceUpdateEvent(online));
		}
		return new EconomyResponse(amount, balance(name), ResponseType.SUCCESS, null);
	}

	@Override
	public double getBalance(OfflinePlayer player) {
		return balance(player.getName());
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		// Negative amounts pass this check and raise the balance, while Vault's Essentials economy
		// refuses negative withdrawals and deposits.
		if (balance(player.getName()) < amount) {
			return new EconomyResponse(0, balance(player.getName()), ResponseType.FAILURE, "Fonds insuffisants");
		}
		return change(player.getName(), -amount);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		return change(player.getName(), amount);
	}

	@Override
	public EconomyResponse depositPlayer(String playerName, double amount) {
		return change(playerName, amount);
	}
}
