/*
 * Hides join and quit messages and rebuilds every online player's scoreboard whenever someone
 * joins or leaves. A joining player with the server.fly permission or operator status is allowed
 * to fly.
 */
package Events;

import CytaVio.ScoreboardSender;

import com.dbzjp.lk.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuit implements Listener{
	
	int task;
	
	@EventHandler
	public void onQuit(PlayerQuitEvent q) {
		q.setQuitMessage("");
		// Delayed 20 ticks because the leaving player is still listed online while the quit event
		// runs; the delay lets the refresh run after they are gone.
		task = Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				for(Player p : Bukkit.getOnlinePlayers()) {
					ScoreboardSender.sendScoreboard(p);
				}				
			}
		}, 20L);
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent j){
		j.setJoinMessage("");
		if(j.getPlayer().hasPermission("server.fly")||j.getPlayer().isOp()) {
			j.getPlayer().setAllowFlight(true);
		}
		for(Player p : Bukkit.getOnlinePlayers()) {
			ScoreboardSender.sendScoreboard(p);
		}
	}

}
