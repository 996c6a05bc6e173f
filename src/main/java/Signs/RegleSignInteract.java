/*
 * Shows rule texts in chat when a player right-clicks an information sign. The sign must be a wall
 * sign or sign post whose first line equals an exact header string. Its second line, compared
 * without regard to case, picks one of six topics: teams, ranks, economy, kits, houses or worlds.
 * Each topic sends a block of messages framed by two strikethrough separator lines. Any other
 * sign, or a second line that matches no topic, sends nothing, and the event itself is never
 * cancelled or changed.
 */
package Signs;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class RegleSignInteract implements Listener {
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		
		// The action is tested first because only a block click has a clicked block, so b is read
		// only when one exists.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
			if(b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST){
				// The block type check above is what lets the state be cast to Sign here.
				Sign s = (Sign) e.getClickedBlock().getState();
				// This match is exact and case-sensitive, including the § colour codes, while the
				// topic lines below ignore case.
				if(s.getLine(0).equals("§8§l>> §5Règles §8§l<<")) {
					// Only the first matching branch runs; a second line such as "§lAide" falls
					// through every branch and sends no message.
					if(s.getLine(1).equalsIgnoreCase("§lÉquipes")){
						p.sendMessage("§7§m--------------------------");
						p.sendMessage("§8§l>> §eLe LifeKingdom possède deux équipes:");
						p.sendMessage("§8§l>> §9Vallaliel §e& §cGanarake");
						p.sendMessage("§8§l>> §ePour rejoindre ou changer d'équipe, allez au spawn !");
						p.sendMessage("§7§m--------------------------");
					} else if(s.getLine(1).equalsIgnoreCase("§lRangs")) {
						p.sendMessage("§7§m--------------------------");
						p.sendMessage("§8§l>> §ePour augmenter en rang, faites §a/rankup");
						p.sendMessage("§8§l>> §ePour voir les rangs disponibles, faites §a/ranks");
						p.sendMessage("§7§m--------------------------");
					} else if(s.getLine(1).equalsIgnoreCase("§lÉconomie")) {
						p.sendMessage("§7§m--------------------------");
						p.sendMessage("§8§l>> §eVous gagnez §a6$ §elorsque vous tuez quelqu'un");
						p.sendMessage("§8§l>> §eVous pouvez également gagner de l'argent");
						p.sendMessage("§een remplissant des quêtes ou en vendant des objets");
						p.sendMessage("§edans le monde §6Origen §e!");
						p.sendMessage("§7§m--------------------------");
					} else if(s.getLine(1).equalsIgnoreCase("§lKits")) {
						p.sendMessage("§7§m--------------------------");
						p.sendMessage("§8§l>> §eLes kits sont utilisés pour combattre dans l'arène");
						p.sendMessage("§8§l>> §eLes kits sont obtenables en fonction");
						p.sendMessage("§ede votre niveau !");
						p.sendMessage("§7§m--------------------------");
					} else if(s.getLine(1).equalsIgnoreCase("§lMaisons")) {
						p.sendMessage("§7§m--------------------------");
						p.sendMessage("§8§l>> §eVous pouvez acheter une maison dans votre");
						p.sendMessage("§evillage principal, la modifier et l'embellir !");
						p.sendMessage("§7§m--------------------------");
					} else if(s.getLine(1).equalsIgnoreCase("§lMondes")) {
						p.sendMessage("§7§m--------------------------");
						p.sendMessage("§8§l>> §eLe LifeKingdom possède quatre mondes:");
						p.sendMessage("§8§l>> §6Origen §7- §aUn monde d'exploration et de quêtes");
						p.sendMessage("§8§l>> §4Arène §7- §aUn monde de PvP avec des kits");
						p.sendMessage("§8§l>> §2Ville §7- §aUn monde de marchands, où vous pouvez construire votre maison");
						p.sendMessage("§8§l>> §5Spawn §7- §aRejoignez ou quitter votre faction, et allez dans votre ville");
						p.sendMessage("§7§m--------------------------");
					}
				}
			}
		}
	}
}
