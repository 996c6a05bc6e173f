/*
 * Echoes the destinations of a portal sign to an operator who writes one under a sponge, using the
 * layout the portal listener reads. Lines one and two give the Ganarake world and x.y.z, and lines
 * three and four give the Vallaliel world and x.y.z. Nothing is stored and the sign text is left
 * as written.
 */
package Teleportation;

import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class PortalSignChange implements Listener {
	
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		Player p = e.getPlayer();
		Location loc = e.getBlock().getLocation();
		World w = e.getBlock().getLocation().getWorld();
		// Adding one to Y selects the block directly above the sign, where the sponge must be.
		double loc2y = loc.getY()+1;
		Location loc2 = new Location(w,loc.getBlockX(),loc2y,loc.getBlockZ());
		Material m = w.getBlockAt(loc2).getType();
		String line1 = e.getLine(0);
		String line2 = e.getLine(1);
		String line3 = e.getLine(2);
		String line4 = e.getLine(3);
		// Both coordinate lines are split before the sponge check; the echo needs three dot parts
		// in each.
		String[] GPos = line2.split(Pattern.quote("."));
		String[] VPos = line4.split(Pattern.quote("."));
		if(m == Material.SPONGE){
			// Non-operators get no message and their sign is kept as written.
			if (p.isOp()){
				if (GPos.length < 3 || VPos.length < 3){
					p.sendMessage("§8§l>> §cLes coordonnées s'écrivent x.y.z !");
					return;
				}
				p.sendMessage("§7§m--------------------");
				p.sendMessage("§eCréation d'une pancarte de téléportation:");
				p.sendMessage("§8- §cGanarake:");
				p.sendMessage("  §7- §6Monde: §5"+line1);
				p.sendMessage("  §7- §6X: §5"+GPos[0]);
				p.sendMessage("  §7- §6Y: §5"+GPos[1]);
				p.sendMessage("  §7- §6Z: §5"+GPos[2]);
				p.sendMessage("§8- §9Vallaliel:");
				p.sendMessage("  §7- §6Monde: §5"+line3);
				p.sendMessage("  §7- §6X: §5"+VPos[0]);
				p.sendMessage("  §7- §6Y: §5"+VPos[1]);
				p.sendMessage("  §7- §6Z: §5"+VPos[2]);
				p.sendMessage("§7§m--------------------");
			}
		}
	}
}
