/*
 * Builds each chat line from a tag for the two named factions, the player's prefix with & codes
 * converted, the display name and the message.
 */
package Events;

import com.dbzjp.lk.Main;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener{

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		MPlayer mp = MPlayer.get(p);
		// The message is pasted into the format string, which Bukkit passes to String.format.
		// Removing % keeps the message from being read as a specifier.
		String msg = e.getMessage().replace("%", "").replace("@", "");
		if(mp.getFaction().getName().equals("§9Vallaliel")) {
			e.setFormat("§7[§9Vallaliel§7]§7"+Main.chat.getPlayerPrefix(p).replace("&", "§")+" "+p.getDisplayName()+"§7: §f"+msg);
		}else if(mp.getFaction().getName().equals("§cGanarake")) {
			e.setFormat("§7[§cGanarake§7]§7"+Main.chat.getPlayerPrefix(p).replace("&", "§")+" "+p.getDisplayName()+"§7: §f"+msg);
		}else {
			e.setFormat(Main.chat.getPlayerPrefix(p).replace("&", "§")+"§7 "+p.getDisplayName()+"§7: §f"+msg);
		}		
	}
	
}
