/*
 * On a right-click on a sign carrying the team header, acts on the sign's second line. On a join
 * sign, it puts the player in that faction if they have none. On a leave sign, it removes the
 * player from their faction for 3500. After either change, it rebuilds the player's sidebar so the
 * Équipe line shows the new state.
 */
package Signs;

import CytaVio.ScoreboardSender;

import com.dbzjp.lk.Main;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class FactionSignInteract implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		MPlayer mp = MPlayer.get(p);
		Block b = e.getClickedBlock();
		
		// The action is tested first, and && stops there otherwise, so b is only used when a block
		// was clicked.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && (b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST)){
			// The cast is valid because the block type was just checked to be a wall or standing
			// sign.
			Sign s = (Sign) e.getClickedBlock().getState();
			
			// The header is compared exactly with what FactionSignChange writes, colour codes
			// included, so hand-typed lookalikes are ignored.
			if(s.getLine(0).equals("§8§l>> §5Équipes §8§l<<")){
				if(s.getLine(1).equalsIgnoreCase("§7[§9Vallaliel§7]")) {
					if(mp.getFaction().isNone()) {
					// The faction is looked up by its coloured name, the same name
					// ScoreboardSender compares when choosing the team label.
					mp.setFaction(FactionColl.get().getByName("§9Vallaliel"));
					p.sendMessage("§7§m--------------------");
					p.sendMessage("§aVous avez rejoint l'équipe §9Vallaliel §a!");
					p.sendMessage("§7§m--------------------");
					// Joining is refused when the player already has a faction, so switching teams
					// requires the paid leave sign first.
					ScoreboardSender.sendScoreboard(p);}
					else {
						p.sendMessage("§7§m--------------------");
						p.sendMessage("§cVous êtes déjà dans une équipe !");
						p.sendMessage("§7§m--------------------");
					}
 				}else if(s.getLine(1).equalsIgnoreCase("§7[§cGanarake§7]")){
					if(mp.getFaction().isNone()) {
					mp.setFaction(FactionColl.get().getByName("§cGanarake"));
					p.sendMessage("§7§m--------------------");
					p.sendMessage("§aVous avez rejoint l'équipe §cGanarake §a!");
					p.sendMessage("§7§m--------------------");
					ScoreboardSender.sendScoreboard(p);}
					else {
						p.sendMessage("§7§m--------------------");
						p.sendMessage("§cVous êtes déjà dans une équipe !");
						p.sendMessage("§7§m--------------------");
					}
				}else if(s.getLine(1).equalsIgnoreCase("§aPrix: §6§l3500$")) {
					// Leaving requires a faction and a balance of at least 3500; for example,
					// 3499.99 falls through to the missing-funds message.
					if(mp.getFaction().isNone()) {
						p.sendMessage("§7§m--------------------");
						p.sendMessage("§cVous n'avez pas d'équipe !");
						p.sendMessage("§7§m--------------------");
					}
					else if(Main.econ.getBalance(p) >= 3500)
					{
						if(mp.getFaction().isNone()) {
							p.sendMessage("§7§m--------------------");
							p.sendMessage("§cVous n'avez pas d'équipe !");
							p.sendMessage("§7§m--------------------");
						}
						else {
							// The player leaves before the 3500 is withdrawn, and the sidebar is
							// refreshed last so it shows the new team and balance.
							mp.leave();
							Main.econ.withdrawPlayer(p, 3500);
							p.sendMessage("§7§m--------------------");
							p.sendMessage("§eVous avez quitté votre équipe pour §63500$ §e!");
							p.sendMessage("§7§m--------------------");
							ScoreboardSender.sendScoreboard(p);
						}
					}else {
						p.sendMessage("§7§m--------------------");
						p.sendMessage("§eVous n'avez pas les §63500$ §erequis !");
						p.sendMessage("§7§m--------------------");
					}
				}
			}
		}
	}
	
}
