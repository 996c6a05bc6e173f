/*
 * Turns an operator's sign whose first line reads "[Faction]" into a join sign for one of the two
 * teams or into a paid leave sign. It writes the exact formatted text that FactionSignInteract
 * later compares against when the sign is clicked. For a non-operator, the text of such a sign is
 * replaced with a refusal.
 */
package Signs;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class FactionSignChange implements Listener {

	@EventHandler
	public void onSignChange(SignChangeEvent e){
		Player p = e.getPlayer();
		String line1 = e.getLine(0);
		String line2 = e.getLine(1);
		String line3 = e.getLine(2);
		
		// The typed marker is matched case-insensitively, as are the action and team lines below.
		if(line1.equalsIgnoreCase("[Faction]")){
			if(p.isOp()){
				// A join sign naming neither team on its third line keeps its typed text and sends
				// no message.
				if(line2.equalsIgnoreCase("[join]")){
					if(line3.equalsIgnoreCase("Ganarake")){
						// FactionSignInteract recognises team signs by this header, compared
						// exactly, colour codes included.
						e.setLine(0, "§8§l>> §5Équipes §8§l<<");
						e.setLine(1, "§7[§cGanarake§7]");
						e.setLine(2, "§oCliquez pour");
						e.setLine(3, "§orejoindre !");
						p.sendMessage("§7§m--------------------");
						p.sendMessage("§eCréation d'une pancarte de faction");
						p.sendMessage("§eAction: §5Rejoindre");
						p.sendMessage("§eFaction: §5Ganarake");
						p.sendMessage("§7§m--------------------");
					} else if(line3.equalsIgnoreCase("Vallaliel")) {
						e.setLine(0, "§8§l>> §5Équipes §8§l<<");
						e.setLine(1, "§7[§9Vallaliel§7]");
						e.setLine(2, "§oCliquez pour");
						e.setLine(3, "§orejoindre !");
						p.sendMessage("§7§m--------------------");
						p.sendMessage("§eCréation d'une pancarte de faction");
						p.sendMessage("§eAction: §5Rejoindre");
						p.sendMessage("§eFaction: §5Vallaliel");
						p.sendMessage("§7§m--------------------");
					} 
				} else if(line2.equalsIgnoreCase("[leave]")) {
					e.setLine(0, "§8§l>> §5Équipes §8§l<<");
					// This price line is also the marker FactionSignInteract uses to detect a
					// leave sign; the 3500 shown matches the amount charged there.
					e.setLine(1, "§aPrix: §6§l3500$");
					e.setLine(2, "§oCliquez pour");
					e.setLine(3, "§oleave votre team");
					p.sendMessage("§7§m--------------------");
					p.sendMessage("§eCréation d'une pancarte de faction");
					p.sendMessage("§eAction: §5Quitter");
					p.sendMessage("§ePrix: §53500$");
					p.sendMessage("§7§m--------------------");
				}
			}else{
				// A non-operator who writes the faction marker gets a refusal written on the sign
				// instead.
				e.setLine(0, "§7§m----------");
				e.setLine(1, "§cNon, c'est pas");
				e.setLine(2, "§cpossible ça !");
				e.setLine(3, "§7§m----------");
			}
		}
		
	}
	
}
