/*
 * Runs a recurring 5$ lottery. buyTicket records entrants by name and takes the fee, and a
 * repeating one-second task counts down from 14400 with broadcast reminders. chooseWinner then
 * refunds everyone or pays 120$ to one random entrant. The static list, task id and counter are
 * shared by these methods and by the sign and command callers. At zero the task cancels itself and
 * schedules a new one, so startCountdown needs starting only once.
 */
package Games;

import com.dbzjp.lk.Main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Loterie {

	/**
	 * Holds one entry per player name; buyTicket refuses duplicates and chooseWinner empties it
	 * after every draw.
	 */
	static ArrayList<String> bought = new ArrayList<String>();
	static int task;
	/**
	 * Seconds remaining until the draw; decremented once per run of the repeating task.
	 */
	static int time = 14400;

	public static void startCountdown() {

		// Runs first after 20 ticks and then every 20 ticks, about once a second at the normal
		// tick rate.
		task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				// Decremented before the checks, so the first run sees 14399 and each reminder
				// fires on the exact second value tested.
				time--;
				if (time == 14350) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §64 heures §e!");
				} else if (time == 10800) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §63 heures §e!");
				} else if (time == 7200) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §62 heures §e!");
				} else if (time == 3600) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §61 heure §e!");
				} else if (time == 2700) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §645 minutes §e!");
				} else if (time == 1800) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §630 minutes §e!");
				} else if (time == 900) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §615 minutes §e!");
				} else if (time == 600) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §610 minutes §e!");
				} else if (time == 300) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §65 minutes §e!");
				} else if (time == 240) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §64 minutes §e!");
				} else if (time == 180) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §63 minutes §e!");
				} else if (time == 120) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §62 minutes §e!");
				} else if (time == 60) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §61 minute §e!");
				} else if (time == 30) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §630 secondes §e!");
				} else if (time == 15) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §615 secondes §e!");
				} else if (time < 11 && time > 0) {
					Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa loterie aura lieu dans §6" + time + " seconde(s) §e!");
				} else if (time == 0) {
					chooseWinner();
					// Stop this task before a fresh countdown is scheduled
					Bukkit.getScheduler().cancelTask(task);
					// Reset before rescheduling, so the new task sees 14399 on its first run.
					time = 14400;
					startCountdown();
				}
			}
		}, 20L, 20L);
	}

	public static void buyTicket(Player p) {
		if (bought.contains(p.getName())) {
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §cVous vous êtes déjà inscrit à la loterie !");
			p.sendMessage("§7§m--------------------------");
		} else if (Main.econ.getBalance(p) >= 5) {
			bought.add(p.getName());
			Main.econ.withdrawPlayer(p, 5);
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §aVous vous êtes inscrit à la loterie pour §e5$ §a!");
			p.sendMessage("§7§m--------------------------");
		} else {
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §cVous n'avez pas les §e5$ §crequis pour acheter le ticket !");
			p.sendMessage("§7§m--------------------------");
		}
	}

	/**
	 * Returns a String when empty and the list itself otherwise; concatenation then shows the
	 * placeholder or the list's toString, e.g. [a, b].
	 */
	public static Object listBought() {
		if (bought.isEmpty()) {
			return "§7Aucun";
		} else {
			return bought;
		}
	}

	public static void chooseWinner() {
		// With zero or one entrant the draw is cancelled and every recorded name gets its 5 back,
		// online or not; only online players receive a message.
		if (bought.size() < 2) {
			Bukkit.broadcastMessage("§7[§6Loterie§7] §eTrop peu de personnes inscrites à la loterie, elle est donc annulée !");
			Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa prochaine loterie aura lieu dans §64 heures§e.");
			for (String s : bought) {
				Main.econ.depositPlayer(s, 5);
				if (Bukkit.getPlayer(s) != null) {
					Player p = Bukkit.getPlayer(s);
					p.sendMessage("§7[§6Loterie§7] §aVos §e5$ §aont été remboursés !");
				}
			}
		} else {
			int max = bought.size();
			Random r = new Random();
			// Uniform index in 0..size-1; with 3 entrants it is 0, 1 or 2.
			int rand = r.nextInt(max);
			String winner = bought.get(rand);
			Bukkit.broadcastMessage("§7[§6Loterie§7] §eLe gagnant des 120$ la loterie est §6" + winner);
			Bukkit.broadcastMessage("§7[§6Loterie§7] §eLa prochaine loterie aura lieu dans §64 heures§e.");
			if (Bukkit.getPlayer(winner) != null) {
				Player w = Bukkit.getPlayer(winner);
				Main.econ.depositPlayer(w, 120);
			} else {
				OfflinePlayer w = Bukkit.getOfflinePlayer(winner);
				Main.econ.depositPlayer(w, 120);
			}
		}
		// Cleared on both paths, so each entry is refunded or paid at most once.
		bought.clear();
	}

}
