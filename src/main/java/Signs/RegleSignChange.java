/*
 * Formats an operator's sign whose first line reads "[Règle]" into a rules sign for one topic,
 * chosen by the second line. It then reports the resulting topic to the operator in chat. For a
 * non-operator, the sign's text is replaced with a refusal.
 */
package Signs;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class RegleSignChange implements Listener {

	@EventHandler
	public void onSignChange(SignChangeEvent e){
		Player p = e.getPlayer();
		String line1 = e.getLine(0);
		String line2 = e.getLine(1);
		
		if(line1.equalsIgnoreCase("[Règle]")){
			if(p.isOp()){
				// "[1]" to "[6]" select Équipes, Rangs, Économie, Kits, Maisons and Mondes, in
				// that order, matched case-insensitively.
				if(line2.equalsIgnoreCase("[1]")){
					e.setLine(0, "§8§l>> §5Règles §8§l<<");
					e.setLine(1, "§lÉquipes");
					// The third line is blanked so anything typed there does not remain on the
					// finished sign.
					e.setLine(2, "");
					e.setLine(3, "§oCliquez !");
				} else if(line2.equalsIgnoreCase("[2]")){
					e.setLine(0, "§8§l>> §5Règles §8§l<<");
					e.setLine(1, "§lRangs");
					e.setLine(2, "");
					e.setLine(3, "§oCliquez !");
				} else if(line2.equalsIgnoreCase("[3]")){
					e.setLine(0, "§8§l>> §5Règles §8§l<<");
					e.setLine(1, "§lÉconomie");
					e.setLine(2, "");
					e.setLine(3, "§oCliquez !");
				} else if(line2.equalsIgnoreCase("[4]")){
					e.setLine(0, "§8§l>> §5Règles §8§l<<");
					e.setLine(1, "§lKits");
					e.setLine(2, "");
					e.setLine(3, "§oCliquez !");
				} else if(line2.equalsIgnoreCase("[5]")){
					e.setLine(0, "§8§l>> §5Règles §8§l<<");
					e.setLine(1, "§lMaisons");
					e.setLine(2, "");
					e.setLine(3, "§oCliquez !");
				} else if(line2.equalsIgnoreCase("[6]")){
					e.setLine(0, "§8§l>> §5Règles §8§l<<");
					e.setLine(1, "§lMondes");
					e.setLine(2, "");
					e.setLine(3, "§oCliquez !");
				}
				// This runs for any second line; if none of the six matched, the sign keeps its
				// typed text and the message echoes it, e.g. "[7]".
				p.sendMessage("§7§m--------------------");
				p.sendMessage("§eCréation d'une pancarte de règle:");
				p.sendMessage("§8§l>> §eType: §5"+e.getLine(1));
				p.sendMessage("§7§m--------------------");
			}else{
				// A non-operator who writes the rules marker gets a refusal written on the sign
				// instead.
				e.setLine(0, "§7§m----------");
				e.setLine(1, "§cNon, c'est pas");
				e.setLine(2, "§cpossible ça !");
				e.setLine(3, "§7§m----------");
			}
		}
		
	}
	
}
