/*
 * Builds a new sidebar scoreboard for one player and installs it on that player, replacing
 * whatever board they had. The sidebar shows the online player count, the player's team, their
 * balance, and their death and player-kill statistics. It is called after events that change these
 * values, such as joining or leaving a team through a sign.
 */
package CytaVio;

import com.dbzjp.lk.Main;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreboardSender {

	public static void sendScoreboard(Player p) {
		MPlayer mp = MPlayer.get(p);
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		@SuppressWarnings("deprecation")
		Scoreboard s = sm.getNewScoreboard();
		// The "dummy" criterion means the server never updates these scores itself; each line's
		// position comes only from the setScore calls below.
		Objective o = s.registerNewObjective("test", "dummy");
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName("§4Life§f§lKingdom");
		Score s0 = o.getScore("§7§m-----------------");
		// The sidebar sorts lines by score, highest first, so 6 puts this rule at the top and 0
		// puts the last rule at the bottom.
		s0.setScore(6);
		Score s1 = o.getScore("§eConnectés: §6"+Bukkit.getOnlinePlayers().size());
		s1.setScore(5);
		String equipe;
		// Matching is case-insensitive; any faction other than these two, including having none,
		// shows the grey "Aucune" label.
		if(mp.getFaction().getName().equalsIgnoreCase("§cGanarake")) {
			equipe = "§cGanarake";
		}else if(mp.getFaction().getName().equalsIgnoreCase("§9Vallaliel")){
			equipe = "§9Vallaliel";
		}else{
			equipe = "§7Aucune";
		}
		Score s2 = o.getScore("§eÉquipe: §6"+equipe);
		s2.setScore(4);
		Score s3 = o.getScore("§eMonnaie: §6"+Main.econ.getBalance(p));
		s3.setScore(3);
		Score s4 = o.getScore("§eMorts: §6"+p.getStatistic(Statistic.DEATHS));
		s4.setScore(2);
		Score s5 = o.getScore("§eTués: §6"+p.getStatistic(Statistic.PLAYER_KILLS));
		s5.setScore(1);
		// The trailing colour code makes this entry's text differ from the top rule, since entries
		// with identical text would share one score and show as a single line.
		Score s6 = o.getScore("§7§m-----------------§e");
		s6.setScore(0);
		
		p.setScoreboard(s);
	}
	
}
