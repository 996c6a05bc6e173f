package CytaVio;

import KillStreak.Killstreak;

import com.dbzjp.lk.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Refreshes the sidebar for the victim and the killer, and resets the victim's killstreak.
 * The server counts the death and the kill only after this event, so the sidebars are rebuilt
 * one tick later.
 */
public class PlayerDeath implements Listener {

	@EventHandler
	public void onKill(PlayerDeathEvent e){
		Entity entity = e.getEntity();
		Entity killer = e.getEntity().getKiller();
		
		//Mort
		if(entity instanceof Player) {
			Player p = (Player)entity;
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					ScoreboardSender.sendScoreboard(p);
				}
			}, 1L);
			// A dead player's streak starts over, so their entry is dropped.
			if(Killstreak.kills.containsKey(p.getName())) {
				Killstreak.kills.remove(p.getName());
			}
		}
		
		//Kill
		
		if(killer instanceof Player) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					ScoreboardSender.sendScoreboard((Player)killer);
				}
			}, 1L);
			Killstreak.ks(killer);		}
	}
	
}
