/*
 * Turns a freshly written sign into a kit sign when its first line is "[Kit]", its second is
 * non-empty and its fourth contains "Niveau:". Operators get the formatted header and level line
 * that KitSignInteract later matches, plus a summary in chat. Anyone else has the sign text
 * replaced with a refusal.
 */
package KitManager;

import com.dbzjp.lk.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class KitSignChange implements Listener
{
	@EventHandler
	public void onSignChange(SignChangeEvent e)
	{
		Player p = e.getPlayer();
		String line1 = e.getLine(0);
		String line2 = e.getLine(1);
		String line4 = e.getLine(3);

		// The second line, the kit name, is left as typed; KitSignInteract strips its spaces
		// before looking up the kit.
		if(line1.equalsIgnoreCase("[Kit]") && !line2.equals("") && line4.contains("Niveau:"))
		{
			if(p.isOp())
			{
                e.setLine(0, "§8§l>> §5Kit §8§l<<");
                // Whatever follows "Niveau:" is kept: "Niveau: 5" gives " 5", written back as
                // "§8§l>> §2Niveau:§5 5".
                String rline4 = line4.replace("Niveau:", "");
                // & becomes §, so a typed "&lPrestige" turns into the "§lPrestige" marker that
                // switches the permission prefix on click.
                e.setLine(2, e.getLine(2).replace("&", "§"));
                e.setLine(3, "§8§l>> §2Niveau:§5"+rline4);
                
                p.sendMessage("§7§m--------------------");
                p.sendMessage("§eCréation d'une pancarte de kit:");
                p.sendMessage("§8- §6Kit: §5"+line2);
                p.sendMessage("§8- §6Niveau requis:§5"+rline4);
                
                // This is only a warning; the sign is still created when no arena point is set.
                if(!Main.getInstance().getConfig().isSet("ganarake.arene") || !Main.getInstance().getConfig().isSet("vallaliel.arene"))
                {
                	p.sendMessage("§8§l>> §4§lMerci de définir un point de téléportation");
                	p.sendMessage("§8§l>> §a/lk setpoint <Ganarake/Vallaliel>");
                }
                p.sendMessage("§7§m--------------------");
			}
			else
			{
                e.setLine(0, "§7§m----------");
                e.setLine(1, "§cNon, c'est pas");
                e.setLine(2, "§cpossible ça !");
                e.setLine(3, "§7§m----------");
			}
		}
	}
}
