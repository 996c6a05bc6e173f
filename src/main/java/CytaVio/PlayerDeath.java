package CytaVio;

import KillStreak.Killstreak;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Refreshes the sidebar for the victim and the killer, and resets the victim's killstreak.
 */
public class PlayerDeath implements Listener {

	@EventHandler
	public void onKill(PlayerDeathEvent e){
		Entity entity = e.getEntity();
		Entity killer = e.getEntity().getKiller();
		
		//Mort
		if(entity instanceof Player) {
			Player p = (Player)entity;
			ScoreboardSender.sendScoreboard(p);
			// A dead player's streak starts over, so their entry is dropped.
			if(Killstreak.kills.containsKey(p.getName())) {
				Killstreak.kills.remove(p.getName());
			}
		}
		
		//Kill
		
		if(killer instanceof Player) {
			ScoreboardSender.sendScoreboard((Player)killer);
			// The killer's sidebar is refreshed before the streak is counted.
			Killstreak.ks(killer);		}
	}
	
}
