/*
 * Counts kills per entity name in a shared static map and pays milestone rewards through Main.econ
 * as the count grows. Each call to ks adds one kill for that name. When the new count lands
 * exactly on a milestone, it plays a sound, sends a title, deposits money and broadcasts the
 * streak.
 */
package KillStreak;

import com.dbzjp.lk.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Killstreak
{	
	/**
	 * Keyed by entity name. The first call for a name stores 1, so the tenth call for that name
	 * reaches 10.
	 */
	public static HashMap<String, Integer> kills = new HashMap<String, Integer>();
	
	@SuppressWarnings("deprecation")
	public static void ks(Entity ent)
	{
		if(kills.containsKey(ent.getName()))
		{
			kills.put(ent.getName(), kills.get(ent.getName()) + 1);
			
			// Exact-equality checks: 10, 20, 30, 35, 40 and 45 pay 10, 50 pays 100 below, and
			// counts past 50 match nothing. The casts to Player in both branches assume ent is a
			// player.
			if (kills.get(ent.getName()) == 10 ||
				kills.get(ent.getName()) == 20 ||
				kills.get(ent.getName()) == 30 ||
				kills.get(ent.getName()) == 35 ||
				kills.get(ent.getName()) == 40 ||
				kills.get(ent.getName()) == 45)
			{
				((Player)ent).playSound(ent.getLocation(), Sound.LEVEL_UP, 1, 1);
				Main.econ.depositPlayer(ent.getName(), 10);
				Title title = new Title("§6Vous êtes en série !", "§a+10$ !");
				title.send((Player) ent);
				Bukkit.broadcastMessage("§7§l>> §6" + ent.getName() + " §7est en série de §c" + kills.get(ent.getName()) + " kills §7!");
			}
			else if(kills.get(ent.getName()) == 50)
            {
	            Title title = new Title("§6Vous êtes en série de 50 !", "§a+100$ !");
	            title.send((Player) ent);
	            Main.econ.depositPlayer(ent.getName(), 100);
				Bukkit.broadcastMessage("§7§l>> §6" + ent.getName() + " §7est en série de §c" + kills.get(ent.getName()) + " kills §7!");
                // The wither sound is played to every online player, each at their own location.
                for(Player all : Bukkit.getOnlinePlayers()) all.playSound(all.getLocation(), Sound.WITHER_DEATH, 1, 1);
            }
		}
		else
		{	
			kills.put(ent.getName(), 1);
		}
	}

}
