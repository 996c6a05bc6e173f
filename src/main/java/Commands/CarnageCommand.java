/*
 * An operator passing exactly one argument, forceStop, clears the shared Carnage.enabled flag and
 * broadcasts who stopped the event. Any other sender or argument only receives the next-event
 * notice.
 */
package Commands;

import OblaVia.Carnage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CarnageCommand implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(sender.isOp() && args.length == 1) {
			// Matching ignores case, so forcestop works too.
			if(args[0].equalsIgnoreCase("forceStop")) {
				Carnage.enabled=false;
				Bukkit.broadcastMessage("§4Carnage §8§l>> §eEvent arrêté par §a"+sender.getName());
			}else {
				sender.sendMessage("§8§l>> §eProchain event: §bSamedi à 18h30");
			}
		}else {
			sender.sendMessage("§8§l>> §eProchain event: §bSamedi à 18h30");
		}
		return true;
	}

}
