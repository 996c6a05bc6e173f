/*
 * When a bounty target quits, refunds the sender and clears all four bounty records. When a target
 * is killed by a player, pays the bounty to the killer.
 */
package Prime;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PrimeListener implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		if(Prime.hasPrime(p)){
			// The refund must run before the removals below, since it reads prime and primesender.
			Prime.getBackPrime(p);
			Prime.isprimed.remove(p.getName());
			// This reads primesender before the next line deletes that entry; swapping them would
			// leave the sender stuck in hasprimed.
			Prime.hasprimed.remove(Prime.primesender.get(p.getName()));
			Prime.primesender.remove(p.getName());
			Prime.prime.remove(p.getName());
		}
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e){
		Player p = e.getEntity();
		Entity k = e.getEntity().getKiller();
		if(k instanceof Player) {
		if(Prime.hasPrime(p)){
			Player pk = (Player) k;
			Prime.givePrime(pk, p);
			Prime.prime.remove(p.getName());
		}
		}
	}
	
}
