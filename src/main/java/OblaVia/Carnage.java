/*
 * Runs a weekly Saturday evening kill contest on a Bukkit server. checkDay schedules timed tasks
 * on the main server thread: countdown warnings from 18:00, a call to startGame at 18:30, end
 * warnings, and a winner announcement at 18:45. startGame checks the player count in the event
 * world, starts a five-second countdown for each player and resets the shared kill table, which
 * PlayerKill fills while enabled is true. chooseWinner reads that table to build the winner title
 * shown to the event world's players.
 */
package OblaVia;

import KillStreak.Title;

import com.dbzjp.lk.Main;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Carnage {
	/**
	 * Set true only by startGame when enough players are in the world. The 18:45 task resets it to
	 * false once the winner is shown, and so does every schedule block whose time has already
	 * passed, so running checkDay after 18:00 clears a running event.
	 */
	public static boolean enabled = false;
	/**
	 * Name of the world whose players are counted when the event starts and who receive the winner
	 * title; startGame and the 18:45 task both look it up by this name.
	 */
	static String world = "monde";
	/**
	 * Minimum number of players in that world for startGame to launch the event; with 1, a single
	 * player is enough.
	 */
	static int min = 1;
	
	//événement à chaque samedi 
	public static void checkDay() {
		Date date = new Date();
		Calendar c = GregorianCalendar.getInstance();
		c.setTime(date);
		// The day is read from the server's default time zone and calendar; on any other day
		// nothing is scheduled and enabled is left as it is.
		if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			//Debut dans 1min
			Calendar ecal = GregorianCalendar.getInstance();
			long enow = ecal.getTimeInMillis();
			ecal.set(Calendar.HOUR_OF_DAY, 18);
			ecal.set(Calendar.MINUTE, 29);
			ecal.set(Calendar.SECOND, 0);
			ecal.set(Calendar.MILLISECOND, 0);	
			long eoffset = ecal.getTimeInMillis() - enow;
			// Each block builds a calendar for today at a fixed time, takes the gap from now in
			// milliseconds and divides it by 50, because the scheduler counts ticks of 50 ms (20
			// per second). For example, at 18:00:00 the 18:29 target is 1,740,000 ms away, which
			// gives 34,800 ticks; the division drops any remainder under 50 ms.
			long eticks = eoffset / 50L;
			// A time that has already passed today is not scheduled. Calling checkDay at 18:10
			// therefore skips the 18:00 warning but still queues every later one; a call at
			// exactly the target time schedules it with zero ticks.
			if (enow>ecal.getTimeInMillis()) {
				enabled = false;
			} else {
				// Each call to checkDay schedules its own set of tasks, so calling it twice on a
				// Saturday queues every announcement twice.
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run() {
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eDébut dans §a1 minute §e!");
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eAllez dans l'arène de combat !");
						for(Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.HORSE_SKELETON_HIT, 1, 1);
						}
					}
				}, eticks);
			}
			
			//Debut dans 5min
			Calendar dcal = GregorianCalendar.getInstance();
			long dnow = dcal.getTimeInMillis();
			dcal.set(Calendar.HOUR_OF_DAY, 18);
			dcal.set(Calendar.MINUTE, 25);
			dcal.set(Calendar.SECOND, 0);
			dcal.set(Calendar.MILLISECOND, 0);	
			long doffset = dcal.getTimeInMillis() - dnow;
			long dticks = doffset / 50L;
			if (dnow>dcal.getTimeInMillis()) {
				enabled = false;
			} else {
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run() {
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eDébut dans §a5 minutes §e!");
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eAllez dans l'arène de combat !");
						for(Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.HORSE_SKELETON_HIT, 1, 1);
						}
					}
				}, dticks);
			}
			
			//Debut dans 10min
			Calendar ccal = GregorianCalendar.getInstance();
			long cnow = ccal.getTimeInMillis();
			ccal.set(Calendar.HOUR_OF_DAY, 18);
			ccal.set(Calendar.MINUTE, 20);
			ccal.set(Calendar.SECOND, 0);
			ccal.set(Calendar.MILLISECOND, 0);	
			long coffset = ccal.getTimeInMillis() - cnow;
			long cticks = coffset / 50L;
			if (cnow>ccal.getTimeInMillis()) {
				enabled = false;
			} else {
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run() {
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eDébut dans §a10 minutes §e!");
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eAllez dans l'arène de combat !");
						for(Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.HORSE_SKELETON_HIT, 1, 1);
						}
					}
				}, cticks);
			}
			
			//Debut dans 15min
			Calendar bcal = GregorianCalendar.getInstance();
			long bnow = bcal.getTimeInMillis();
			bcal.set(Calendar.HOUR_OF_DAY, 18);
			bcal.set(Calendar.MINUTE, 15);
			bcal.set(Calendar.SECOND, 0);
			bcal.set(Calendar.MILLISECOND, 0);	
			long boffset = bcal.getTimeInMillis() - bnow;
			long bticks = boffset / 50L;
			if (bnow>bcal.getTimeInMillis()) {
				enabled = false;
			} else {
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run() {
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eDébut dans §a15 minutes §e!");
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eAllez dans l'arène de combat !");
						for(Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.HORSE_SKELETON_HIT, 1, 1);
						}
					}
				}, bticks);
			}
			
			//Debut dans 30min
			Calendar acal = GregorianCalendar.getInstance();
			long anow = acal.getTimeInMillis();
			acal.set(Calendar.HOUR_OF_DAY, 18);
			acal.set(Calendar.MINUTE, 0);
			acal.set(Calendar.SECOND, 0);
			acal.set(Calendar.MILLISECOND, 0);	
			long aoffset = acal.getTimeInMillis() - anow;
			long aticks = aoffset / 50L;
			if (anow>acal.getTimeInMillis()) {
				enabled = false;
			} else {
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run() {
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eDébut dans §a30 minutes §e!");
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eAllez dans l'arène de combat !");
						for(Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.HORSE_SKELETON_HIT, 1, 1);
						}
					}
				}, aticks);
			}
			
			//Lancement
			Calendar scal = GregorianCalendar.getInstance();
			long snow = scal.getTimeInMillis();
			scal.set(Calendar.HOUR_OF_DAY, 18);
			scal.set(Calendar.MINUTE, 30);
			scal.set(Calendar.SECOND, 0);
			scal.set(Calendar.MILLISECOND, 0);	
			long soffset = scal.getTimeInMillis() - snow;
			long sticks = soffset / 50L;
			if (snow>scal.getTimeInMillis()) {
				enabled = false;
			} else {
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run() {
						// startGame runs at 18:30 on the server thread and is the only place that
						// sets enabled to true, so kills count only from this point.
						startGame();
					}
				}, sticks);
			}
			
			//Fin dans 10min
			Calendar fcal = GregorianCalendar.getInstance();
			long fnow = fcal.getTimeInMillis();
			fcal.set(Calendar.HOUR_OF_DAY, 18);
			// The end warnings at 18:35 and 18:40 count down to 18:45, when the last task below
			// picks the winner.
			fcal.set(Calendar.MINUTE, 35);
			fcal.set(Calendar.SECOND, 0);
			fcal.set(Calendar.MILLISECOND, 0);	
			long foffset = fcal.getTimeInMillis() - fnow;
			long fticks = foffset / 50L;
			if (fnow>fcal.getTimeInMillis()) {
				enabled = false;
			} else {
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run() {
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eFin dans §a10 minutes §e!");
						for(Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.HORSE_SKELETON_HIT, 1, 1);
						}
						
					}
				}, fticks);
			}
			//Fin dans 5min
			Calendar gcal = GregorianCalendar.getInstance();
			long gnow = gcal.getTimeInMillis();
			gcal.set(Calendar.HOUR_OF_DAY, 18);
			gcal.set(Calendar.MINUTE, 40);
			gcal.set(Calendar.SECOND, 0);
			gcal.set(Calendar.MILLISECOND, 0);	
			long goffset = gcal.getTimeInMillis() - gnow;
			long gticks = goffset / 50L;
			if (gnow>gcal.getTimeInMillis()) {
				enabled = false;
			} else {
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
					@Override
					public void run() {
						Bukkit.broadcastMessage("§4Carnage §8§l>> §eFin dans §a5 minutes §e!");
						for(Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.HORSE_SKELETON_HIT, 1, 1);
						}	
					}
				}, gticks);
			}
			
			//Fin dans 0min	
			Calendar rcal = GregorianCalendar.getInstance();
			long rnow = rcal.getTimeInMillis();
			rcal.set(Calendar.HOUR_OF_DAY, 18);
			rcal.set(Calendar.MINUTE, 45);
			rcal.set(Calendar.SECOND, 0);
			rcal.set(Calendar.MILLISECOND, 0);	
			long roffset = rcal.getTimeInMillis() - rnow;
			long rticks = roffset / 50L;
			// Unlike the other blocks, this one has no check for a time already passed, so it is
			// scheduled whatever the current time is.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					// A winner is announced only if startGame launched the event and nothing has
					// reset the flag since; otherwise the task does nothing.
					if(enabled == true) {
						for(Player p : Bukkit.getWorld(world).getPlayers()) {
							// chooseWinner is called again for each player, and it returns the
							// same name each time as long as the kill table does not change during
							// the loop.
							Title title = new Title("§7>> §4Carnage §7<<", "§eGagnant(e): §5" + chooseWinner());
							title.setStayTime(3);
							title.send(p);
						}
						// Clearing the flag stops PlayerKill from counting further kills; the
						// table itself is kept until the next startGame clears it.
						enabled = false;
					}
				}
			}, rticks);
		}
	}
	
	/**
	 * Shows one player the start countdown. A repeating task runs every 20 ticks, about once a
	 * second, with its first run 20 ticks after this call, and it stops itself once the count
	 * reaches zero.
	 */
	public static void sendCooldown(Player p) {
		HashMap<String, Integer> cd = new HashMap<String, Integer>();
		// A one-element list holds the task id because the Runnable can only capture effectively
		// final locals, and the id is known only after scheduling. The placeholder 1 is replaced
		// below before the first run, which comes 20 ticks later.
		ArrayList<Integer> task = new ArrayList<Integer>();
		task.add(1);
		// The count starts at 5, and each run subtracts 1 before checking it. The runs therefore
		// show 4 (starting), 3, 2, 1 and finally 0: five runs in all, about five seconds.
		cd.put(p.getName(), 5);
		int tasksc = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {  
		      @Override
		      public void run() {  
		    	  // cd is created per call and already holds this name, so this guard only refills
		    	  // 5 if the entry were missing.
		    	  if(!cd.containsKey(p.getName())) {
		    		  cd.put(p.getName(), 5);
		    	  }
		    	  cd.put(p.getName(), cd.get(p.getName()) - 1);
		    	  if(cd.get(p.getName()) == 4) {
		    		  Title title = new Title("§7>> §4Carnage §7<<", "§eDémarrage...");
		    		  title.send(p);   
		    		  p.playSound(p.getLocation(), Sound.NOTE_BASS, 1, 1);
		    	  }else if(cd.get(p.getName()) == 3) {
		    		  Title title = new Title("§7>> §4Carnage §7<<", "§c3 seconde(s)");
		    		  title.send(p);			    	    		  
		    		  p.playSound(p.getLocation(), Sound.NOTE_BASS, 1, 1);
		    	  }else if(cd.get(p.getName()) == 2) {
		    		  Title title = new Title("§7>> §4Carnage §7<<", "§c2 seconde(s)");
		    		  title.send(p);				    	    		  
		    		  p.playSound(p.getLocation(), Sound.NOTE_BASS, 1, 1);
		    	  }else if(cd.get(p.getName()) == 1) {
		    		  Title title = new Title("§7>> §4Carnage §7<<", "§c1 seconde(s)");
		    		  title.send(p);			    	    		  				    	    		  
		    		  p.playSound(p.getLocation(), Sound.NOTE_BASS, 1, 1);
		    	  }else if(cd.get(p.getName()) == 0) {
		    		  Title title = new Title("§7>> §4Carnage §7<<", "§eTuez le plus d'ennemis possible dans l'arène !");
		    		  title.send(p);				    	    		  				    	    		  
		    		  p.playSound(p.getLocation(), Sound.EXPLODE, 1, 1);
		    		  // Each player's own countdown tells that player alone.
		    		  p.sendMessage("§4Carnage §8§l>> §eFin dans §a15 minutes §e!");
		    		  // Cancelling with the stored id ends the repeating task right after the zero
		    		  // step, so the count never goes below zero.
		    		  Bukkit.getScheduler().cancelTask(task.get(0));
		    	  }
		      }  
		    }, 20L, 20L);  
		// id de la tâche, pour pouvoir l'annuler à la fin du décompte
		task.set(0, tasksc);
	}
	
	/**
	 * The player count comes from the event world only, but the countdown, or the cancellation
	 * title, goes to every online player.
	 */
	public static void startGame() {
		if(Bukkit.getWorld(world).getPlayers().size() >= min) {
			//lancement
			for(Player p : Bukkit.getOnlinePlayers()) {
				sendCooldown(p);
			}
			
			// Each event counts its own kills.
			PlayerKill.kills.clear();
			// The flag is set at once, so kills made during the five-second countdown already
			// count, into the table just cleared.
			Carnage.enabled = true;
		}else {
			// pas assez de joueurs 
			for(Player p : Bukkit.getOnlinePlayers()) {
				Title title = new Title("§7>> §4Carnage §7<<", "§eTrop peu de joueurs, event annulé !");
				title.send(p);
			}
			// With the flag false, the 18:45 task shows no winner and PlayerKill records no kills.
			Carnage.enabled = false;
		}	
	}
	
	/**
	 * Returns the name with the highest kill count. On a tie, the name that sorts first wins,
	 * because the TreeMap iterates in key order and only a strictly greater count replaces the
	 * current pick. With no kills recorded, there is no winner to name.
	 */
	public static String chooseWinner() {
		// Copying into a TreeMap orders the entries by name, which the tie rule depends on; the
		// shared HashMap has no order.
		TreeMap<String, Integer> winner = new TreeMap<String, Integer>();
	    winner.putAll(PlayerKill.kills);                                                      
	    Map.Entry<String, Integer> maxEntry = null;
	    for (Map.Entry<String, Integer> entry : winner.entrySet()) {
    			// For kills Bob=3, Alice=3, Carl=1, the loop visits Alice, Bob, Carl and keeps
    			// Alice, because Bob's 3 is not greater.
    			if (maxEntry == null || entry.getValue().compareTo(maxEntry.getValue()) > 0) {
    				maxEntry = entry;
                }  
        }
	    
	    if (maxEntry == null) {
	    	// The winner title then shows this placeholder instead of a player name.
	    	return "Aucun";
	    }
	    // The entry prints as "name=count", and splitting on the literal "=" keeps the name.
	    String[] gagnant = maxEntry.toString().split(Pattern.quote("="));
	    
		// Index 0 is the text before the first equals sign, which is the player name.
		return gagnant[0];
	}
}
