/*
 * Operator command dispatched on the argument count and first word. It prints help, forces the
 * lottery draw, edits the held item (splash potion, unbreakable, stack size, display name) and
 * stores teleport points in the plugin configuration. Each set...point branch writes the player's
 * world name and x, y+1, z under its own config prefix and saves the file immediately, so the
 * point survives a restart. Non-players are refused, and non-operators only get a credit line.
 */
package Commands;

import Games.Loterie;

import com.dbzjp.lk.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.Potion;

public class LifekingdomCommand implements CommandExecutor{

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Checked first because every branch below reads the sender's location or held item.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§8§l>> §cCette commande est réservée aux joueurs.");
			return true;
		}
		Player p = (Player) sender;
		if (p.isOp()) {
			if (args.length == 0) {
				p.sendMessage("§7§m--------------------");
				p.sendMessage("§a/bkit §7- §eCommande des kits LK");
				p.sendMessage("§a/lk loterie §7- §eForce le tirage au sort");
				p.sendMessage("§a/lk setpoint <Ganarake/Vallaliel> §7- §eDéfini le point de TP des kits (Arène)");
				p.sendMessage("§a/lk setnoteampoint §7- §eDéfini le point de TP lors du no équipe");
				p.sendMessage("§a/lk setovopoint §7- §eDéfini le point de TP retour 1v1");
				p.sendMessage("§7§m--------------------");
			} else if ((args.length == 1) && (!args[0].equalsIgnoreCase("rename"))) {
				if (args[0].equalsIgnoreCase("loterie")) {
					// Draws immediately through the same method the timed countdown uses; the
					// countdown itself keeps running from its current value.
					Loterie.chooseWinner();
				} else if (args[0].equalsIgnoreCase("setsplash")) {
					ItemStack i = p.getItemInHand();
					Potion po = Potion.fromItemStack(i);
					po.setSplash(true);
					po.apply(i);
				} else if (args[0].equalsIgnoreCase("setnoteampoint")) {
					Main.getInstance().getConfig().set("noequipe.tp.world", p.getWorld().getName());
					Main.getInstance().getConfig().set("noequipe.tp.x", p.getLocation().getX());
					// Stored one block above the feet, e.g. standing at y=64.0 saves 65.0.
					Main.getInstance().getConfig().set("noequipe.tp.y", p.getLocation().getY()+1);
					Main.getInstance().getConfig().set("noequipe.tp.z", p.getLocation().getZ());
					Main.getInstance().saveConfig();
					p.sendMessage("§7§m--------------------");
					p.sendMessage("§8§l>> §eVous avez défini un point de téléporation");
					p.sendMessage("§8§l>> §eEquipe: §5Aucune");
					p.sendMessage("§7§m--------------------");
				} else if (args[0].equalsIgnoreCase("setovopoint")) {
					Main.getInstance().getConfig().set("ovo.tp.world", p.getWorld().getName());
					Main.getInstance().getConfig().set("ovo.tp.x", p.getLocation().getX());
					Main.getInstance().getConfig().set("ovo.tp.y", p.getLocation().getY()+1);
					Main.getInstance().getConfig().set("ovo.tp.z", p.getLocation().getZ());
					Main.getInstance().saveConfig();
					p.sendMessage("§7§m--------------------");
					p.sendMessage("§8§l>> §eVous avez défini un point de téléporation");
					p.sendMessage("§8§l>> §eType: §5Retour 1v1");
					p.sendMessage("§7§m--------------------");
				} else if (args[0].equalsIgnoreCase("setunbreakable")) {
					ItemStack i = p.getItemInHand();
					ItemMeta im = i.getItemMeta();
					im.spigot().setUnbreakable(true);
					i.setItemMeta(im);
				}
			} else if ((args.length == 2) && (!args[0].equalsIgnoreCase("rename"))) {
				// Names other than Ganarake or Vallaliel (in any case) do nothing and send no
				// message.
				if (args[0].equalsIgnoreCase("setpoint")) {
					if (args[1].equalsIgnoreCase("Ganarake")) {
						Main.getInstance().getConfig().set("ganarake.arene.world", p.getWorld().getName());
						Main.getInstance().getConfig().set("ganarake.arene.x", p.getLocation().getX());
						Main.getInstance().getConfig().set("ganarake.arene.y", p.getLocation().getY()+1);
						Main.getInstance().getConfig().set("ganarake.arene.z", p.getLocation().getZ());
						Main.getInstance().saveConfig();
						p.sendMessage("§7§m--------------------");
						p.sendMessage("§8§l>> §eVous avez défini le point de téléportation de kit");
						p.sendMessage("§8§l>> §eEquipe: §5Ganarake");
						p.sendMessage("§7§m--------------------");
					} else if (args[1].equalsIgnoreCase("Vallaliel")) {
						Main.getInstance().getConfig().set("vallaliel.arene.world", p.getWorld().getName());
						Main.getInstance().getConfig().set("vallaliel.arene.x", p.getLocation().getX());
						Main.getInstance().getConfig().set("vallaliel.arene.y", p.getLocation().getY()+1);
						Main.getInstance().getConfig().set("vallaliel.arene.z", p.getLocation().getZ());
						Main.getInstance().saveConfig();
						p.sendMessage("§7§m--------------------");
						p.sendMessage("§8§l>> §eVous avez défini le point de téléportation de kit");
						p.sendMessage("§8§l>> §eEquipe: §5Vallaliel");
						p.sendMessage("§7§m--------------------");
					}
				} else if (args[0].equalsIgnoreCase("setsize")) {
					ItemStack i = p.getItemInHand();
					// A non-numeric value makes Integer.parseInt throw NumberFormatException
					// before the stack changes.
					i.setAmount(Integer.parseInt(args[1]));
				} else if (args[0].equalsIgnoreCase("1v1define")) {
					
				}
			} else if (args[0].equalsIgnoreCase("rename")) {
				String name = "";
					// Joins every word after rename, each followed by a space. For example, "/lk
					// rename &aEpee Rare" yields "§aEpee Rare " once & is replaced by the
					// section-sign colour prefix. With no words the name is empty.
					for(int i=1; i<args.length; i++) {
						name += args[i]+" ";
					}
					ItemStack i = p.getItemInHand();
					ItemMeta im = i.getItemMeta();
					im.setDisplayName(name.replace("&", "§"));
					i.setItemMeta(im);
				
			}
		} else {
			p.sendMessage("§8§l>> §ePlugin LifeKingdom par Kestrel.");
		}
		return true;
	}
}
