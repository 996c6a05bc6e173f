/*
 * Reacts to right-clicks on wall signs and sign posts. A sign whose first line is the lottery
 * header tries to buy a ticket or lists entrants, depending on its fourth line.
 */
package Games;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class LoterieSignInteract implements Listener{

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		if ( e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && (b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST) ) {
			Sign s = (Sign)e.getClickedBlock().getState();
			// Comparisons are exact and include colour codes, so any change to the text written by
			// LoterieSignChange must be repeated here.
			if(s.getLine(0).equals("§8§l>> §5Loterie §8§l<<")) {
				if(s.getLine(3).equals("§oacheter un ticket")) {
					Loterie.buyTicket(p);
				}else if(s.getLine(3).equals("§oles participants")) {
					p.sendMessage("§7§m--------------------");
				    p.sendMessage("§8§l>> §eListe des participants à la loterie:");
					p.sendMessage("§8§l>> §7"+Loterie.listBought());
				    p.sendMessage("§8§l>> §c§oIl faut au minimum 8 participants §8§l<<");
					p.sendMessage("§7§m--------------------");
				}
			}
		}
	}
	
}
