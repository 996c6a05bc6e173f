/*
 * Turns a sign that an operator writes with [Loterie] on its first line and [try] or [list] on its
 * second into a formatted lottery sign. Its first and fourth lines are the exact text
 * LoterieSignInteract matches on click.
 */
package Games;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class LoterieSignChange implements Listener {

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player p = e.getPlayer();
		String line1 = e.getLine(0);
		String line2 = e.getLine(1);
		// Both tests ignore case. An operator's [Loterie] sign with any other second line is left
		// as typed.
		if (line1.equalsIgnoreCase("[Loterie]")) {
			if (p.isOp()) {
				if (line2.equalsIgnoreCase("[try]")) {

					e.setLine(0, "§8§l>> §5Loterie §8§l<<");
					e.setLine(1, "");
					e.setLine(2, "§oCliquez pour");
					e.setLine(3, "§oacheter un ticket");
					p.sendMessage("§7§m--------------------");
					p.sendMessage("§eCréation d'une pancarte de loterie:");
					p.sendMessage("§8§l>> §eType: §5Achat");
					p.sendMessage("§7§m--------------------");
				} else if (line2.equalsIgnoreCase("[list]")) {

					e.setLine(0, "§8§l>> §5Loterie §8§l<<");
					e.setLine(1, "");
					e.setLine(2, "§oCliquez pour voir");
					e.setLine(3, "§oles participants");
					p.sendMessage("§7§m--------------------");
					p.sendMessage("§eCréation d'une pancarte de loterie:");
					p.sendMessage("§8§l>> §eType: §5Liste");
					p.sendMessage("§7§m--------------------");
				}
			} else {
				e.setLine(0, "§7§m----------");
				e.setLine(1, "§cNon, c'est pas");
				e.setLine(2, "§cpossible ça !");
				e.setLine(3, "§7§m----------");
			}
		}

	}
}
