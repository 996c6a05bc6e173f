/*
 * Handles /prime <player> <amount>. It checks for two arguments, an online target and an
 * integer-looking amount, and requires a player sender before passing the request to
 * Prime.setPrime. It always returns true, so the server never prints its own usage text.
 */
package Prime;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrimeCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if(args.length != 2){
        sender.sendMessage("§ePrime §8§l>> §cUtilisation: /prime <joueur> <montant>");
	}else {
		Player target = Bukkit.getPlayer(args[0]);
		// The pattern allows a leading minus, so negative amounts reach setPrime, which rejects
		// them under its 100 minimum.
		if((target == null) || !(args[1].matches("^-?\\d+$"))){
			sender.sendMessage("§ePrime §8§l>> §cUtilisation: /prime <joueur> <montant>");
		} else if(!(sender instanceof Player)){
			sender.sendMessage("§ePrime §8§l>> §cCette commande est réservée aux joueurs !");
		} else {
			// Digits beyond the int range, e.g. "3000000000", pass the pattern but make parseInt
			// throw, which is caught below.
			try {
				Prime.setPrime(target, (Player)sender, Integer.parseInt(args[1]));
			} catch (NumberFormatException e){
				sender.sendMessage("§ePrime §8§l>> §cCe nombre est trop grand !");
			}
		}
	}
		return true;
	}
}
