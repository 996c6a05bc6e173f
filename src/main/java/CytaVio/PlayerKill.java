package CytaVio;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Refreshes the attacker's sidebar when a hit takes the victim's last health.
 */
public class PlayerKill implements Listener {

	@EventHandler
	public void onKill(EntityDamageByEntityEvent e){
		Entity killer = e.getDamager();
		Entity victim = e.getEntity();
		if((killer instanceof Player) && (victim instanceof Player)){
			Player pkiller = (Player) e.getDamager();
			Player pvictime = (Player) e.getEntity();
			// The event fires before the damage applies, so the hit is lethal when it takes at least
			// the health left.
			if(e.getFinalDamage() >= pvictime.getHealth()){
				ScoreboardSender.sendScoreboard(pkiller);
			}
		}
	}
	
}
