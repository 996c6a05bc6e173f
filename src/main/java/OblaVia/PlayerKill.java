/*
 * Counts player-on-player kills by killer name while a Carnage event is running, and tells the
 * killer the new total after each kill.
 */
package OblaVia;

import java.util.HashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerKill implements Listener{
	/**
	 * Shared with Carnage.chooseWinner. Carnage.startGame clears it, so each event counts its own
	 * kills.
	 */
	public static HashMap<String, Integer> kills = new HashMap<String, Integer>();
	@EventHandler
	public void PlayerKills(PlayerDeathEvent e) {
		Entity entity = e.getEntity();
		Entity killer = e.getEntity().getKiller();
		// Deaths with no player killer are skipped, since getKiller gives null and null fails
		// instanceof.
		if (entity instanceof Player && killer instanceof Player) {
			if(Carnage.enabled) {
				Player pk = (Player) killer;
				// A first kill stores 1; later kills add 1 to the stored count.
				if(!kills.containsKey(pk.getName())) {
					kills.put(pk.getName(), 1);
					pk.sendMessage("§4Carnage §8§l>> §eVous avez un total de §a1 tué §e!");
				}else {
					kills.put(pk.getName(), kills.get(pk.getName()) + 1);
					pk.sendMessage("§4Carnage §8§l>> §eVous avez un total de §a" + kills.get(pk.getName()) + " tués §e!");
				}
			}
		}
	}
		
}
