/*
 * On a right-click of a sign whose first line matches the header KitSignChange writes, reads the
 * kit name and required level from the sign. If the player holds the matching permission, it gives
 * the kit through Kit.getKit; otherwise it explains the requirement. The prefix is "p." when the
 * third line is "§lPrestige" and "lvl." otherwise.
 */
package KitManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class KitSignInteract implements Listener
{
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		
		// The action is checked first because getClickedBlock is null for clicks on air, and &&
		// stops before b is used.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && (b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST))
		{
			Sign s = (Sign)e.getClickedBlock().getState();
            // Stripping the formatted prefix leaves the level text, e.g. " 5", which after
            // removing spaces gives the permission "lvl.5".
            String rlvl = s.getLine(3).replace("§8§l>> §2Niveau:§5", "");
            // Spaces are removed, so a sign reading "Archer Pro" looks up kit "archerpro" once
            // getKit lowercases it.
            String kit = s.getLine(1).replace(" ", "");

            if(s.getLine(0).equals("§8§l>> §5Kit §8§l<<"))
			{
            	if(s.getLine(3).contains("§8§l>> §2Niveau:")) 
            	{
            		// Matched case-insensitively, colour code included.
            		if(s.getLine(2).equalsIgnoreCase("§lPrestige"))
            		{
	            		if(p.hasPermission("p."+rlvl.replace(" ", "")))
	            		{
	            			Kit.getKit(kit, p);
	            		}
	            		else
	            		{
	            			p.sendMessage("§7§m--------------------------");
	            			p.sendMessage("§8§l>> §cVous n'avez pas le niveau requis pour utiliser ce kit !");
	            			p.sendMessage("§8§l>> §6Niveau requis: §7(§5P1§7) §5Niveau"+rlvl);
	            			p.sendMessage("§7§m--------------------------");
	            		}
            		}
            		else
            		{
 	            		if(p.hasPermission("lvl."+rlvl.replace(" ", "")))
	            		{
	            			Kit.getKit(kit, p);
	            		}
	            		else
	            		{
	            			p.sendMessage("§7§m--------------------------");
	            			p.sendMessage("§8§l>> §cVous n'avez pas le niveau requis pour utiliser ce kit !");
	            			p.sendMessage("§8§l>> §6Niveau requis:§5"+rlvl);
	            			p.sendMessage("§7§m--------------------------");
	            		}
            		}
            	}
			}
		}
	}
}
