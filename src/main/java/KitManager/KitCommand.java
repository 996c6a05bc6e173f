/*
 * Handles the /bkit command for operators. With exactly two arguments it lowercases the kit name
 * and dispatches create, edit, remove or get to Kit; any other input prints the usage list.
 * Non-players and non-operators get a refusal message.
 */
package KitManager;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KitCommand implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage("§8§l>> §cCette commande est réservée aux joueurs.");
			// Every path returns true, so Bukkit never prints the command's own usage text.
			return true;
		}
		Player p = (Player) sender;
			
		if(p.isOp())
		{
			if(args.length != 2)
			{
				p.sendMessage("§7§m--------------------------");
				p.sendMessage("§8§l>> §a/bkit edit <kit> §7- §eEditer un kit");
				p.sendMessage("§8§l>> §a/bkit create <kit> §7- §eCréer un kit");
				p.sendMessage("§8§l>> §a/bkit remove <kit> §7- §eSupprimer un kit");
				p.sendMessage("§8§l>> §a/bkit get <kit> §7- §eRecevoir un kit");
				p.sendMessage("§7§m--------------------------");
			}
			else
			{
				// Lowercased here and again inside Kit, so the case of the typed name never
				// matters.
				String name = args[1].toLowerCase();
				
		    	if(args[0].equalsIgnoreCase("create"))
		    	{
		    		// Only createKit declares IOException. A failure is printed to the console and
		    		// the player gets no message about it.
		    		try
					{
						Kit.createKit(name, p);
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
		    	}
		    	else if(args[0].equalsIgnoreCase("edit")) Kit.editKit(name, p);
		    	else if(args[0].equalsIgnoreCase("remove")) Kit.removeKit(name, p);
		    	else if(args[0].equalsIgnoreCase("get")) Kit.getKit(name, p);
		    	else
		    	{
		    		p.sendMessage("§7§m--------------------------");
		    		p.sendMessage("§8§l>> §a/bkit edit <kit> §7- §eEditer un kit");
		    		p.sendMessage("§8§l>> §a/bkit create <kit> §7- §eCréer un kit");
		    		p.sendMessage("§8§l>> §a/bkit remove <kit> §7- §eSupprimer un kit");
		    		p.sendMessage("§8§l>> §a/bkit get <kit> §7- §eRecevoir un kit");
		    		p.sendMessage("§7§m--------------------------");
		    	}
			}
		}
		else p.sendMessage("§8§l>> §cVous n'avez pas accès à cette commande.");
		
		return true;
	}
}
