/*
 * Refreshes the scoreboard of the player whose balance changed each time a balance update event
 * fires.
 */
package Events;

import CytaVio.ScoreboardSender;

import net.ess3.api.events.UserBalanceUpdateEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MoneyUpdateEvent implements Listener{

	@EventHandler
	public void onMoneyUpdate(UserBalanceUpdateEvent e) {
		Player p = e.getPlayer();
		ScoreboardSender.sendScoreboard(p);
	}
	
}
