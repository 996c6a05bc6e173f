// Stand-in for Essentials' UserBalanceUpdateEvent: fired after an online player's balance changed.
package net.ess3.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UserBalanceUpdateEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private final Player player;

	/**
	 * Holds only the player; Essentials' event also carries old and new balances.
	 */
	public UserBalanceUpdateEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
