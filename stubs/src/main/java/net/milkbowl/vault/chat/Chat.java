// Stand-in for Vault's Chat service: only the prefix lookup that LifeKingdom calls.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {

	public abstract String getPlayerPrefix(Player player);
}
