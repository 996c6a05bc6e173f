/*
 * Tracks player bounties in static collections keyed by player name. prime maps a target to the
 * amount, primesender maps a target to whoever placed it, isprimed lists targets and hasprimed
 * lists senders. setPrime checks the request and takes the money from the sender. givePrime pays
 * it to a killer, and getBackPrime refunds it when the target quits. PrimeListener reads and
 * clears these same collections, so they must change together.
 */
package Prime;

import KillStreak.Title;

import com.dbzjp.lk.Main;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Prime {
	public static HashMap<String, Integer> prime = new HashMap<String, Integer>();
	/**
	 * In the shown code, isprimed entries are removed only by PrimeListener.onQuit.
	 */
	public static ArrayList<String> isprimed = new ArrayList<String>();
	
	public static HashMap<String, String> primesender = new HashMap<String, String>();
	public static ArrayList<String> hasprimed = new ArrayList<String>();
	
	/**
	 * The checks run in order and the first one that fails only sends its message. For example, 50
	 * is rejected by the 100 minimum even if the sender can afford it.
	 */
	public static void setPrime(Player target, Player sender, Integer count){
		if(prime.containsKey(target.getName())){
			sender.sendMessage("§ePrime §8§l>> §cUne prime est déjà active sur ce joueur !");
		}else if(hasprimed.contains(sender.getName())){
			sender.sendMessage("§ePrime §8§l>> §cVous avez déjà mis une prime sur un joueur !");
		}else if(isprimed.contains(target.getName())){
			sender.sendMessage("§ePrime §8§l>> §cUne prime a déjà été mise sur ce joueur il y a peu de temps !");
		}else if(count < 100){
			sender.sendMessage("§ePrime §8§l>> §cLe montant minimum de la prime est de 100$ !");
		}else if(Main.econ.getBalance(sender) >= count){
			prime.put(target.getName(), count);
			isprimed.add(target.getName());
			primesender.put(target.getName(), sender.getName());
			hasprimed.add(sender.getName());
			Main.econ.withdrawPlayer(sender, count);
			Bukkit.broadcastMessage("§ePrime §8§l>> §eUne prime de §6"+count+"$ §ea été mise sur §6"+target.getName()+" §epar §6"+sender.getName()+" !");
		}else{
			sender.sendMessage("§ePrime §8§l>> §cVous n'avez pas les §e"+count+"$ §c!");
		}
	}
	/**
	 * Deposits the amount stored for target into p's account; if target has no bounty, nothing
	 * happens.
	 */
	public static void givePrime(Player p, Player target){
		if(prime.containsKey(target.getName())){
			Main.econ.depositPlayer(p, prime.get(target.getName()));
			Title title = new Title("§eVous gagnez la prime !", "§a+"+" "+prime.get(target.getName())+"$ !");
            title.send(p);
            Bukkit.broadcastMessage("§ePrime §8§l>> §eLa prime de §6"+prime.get(target.getName())+"$ §ea été remportée par §6"+p.getName()+" §e!");
            prime.remove(target.getName());
            // Dropping the sender record frees that sender to place another bounty.
            hasprimed.remove(primesender.remove(target.getName()));
		}
	}
	public static boolean hasPrime(Player p){
		if(prime.containsKey(p.getName())){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Refunds the stored amount to the sender only if the sender is online; otherwise no deposit
	 * is made here.
	 */
	public static void getBackPrime(Player p){
		if(Bukkit.getPlayer(primesender.get(p.getName())) != null){
			Player sender = Bukkit.getPlayer(primesender.get(p.getName()));
			Main.econ.depositPlayer(sender, prime.get(p.getName()));
			sender.sendMessage("§ePrime §8§l>> §eLe joueur §6"+p.getName()+" §ea déconnecté, votre prime a donc été rendue !");
		}
	}
	
}
