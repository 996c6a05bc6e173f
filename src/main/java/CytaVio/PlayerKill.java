package CytaVio;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Refreshes the attacker's sidebar when a hit finds the victim already at zero health.
 */
public class PlayerKill implements Listener {

	@EventHandler
	public void onKill(EntityDamageByEntityEvent e){
		Entity killer = e.getDamager();
		Entity victim = e.getEntity();
		if((killer instanceof Player) && (victim instanceof Player)){
			Player pkiller = (Player) e.getDamager();
			Player pvictime = (Player) e.getEntity();
			// This is an exact comparison with zero, made when the damage event fires.
			if(pvictime.getHealth() == 0){
				ScoreboardSender.sendScoreboard(pkiller);
			}
		}
	}
	
}
