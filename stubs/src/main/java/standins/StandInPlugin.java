// Stand-in plugin for Vault, Factions and Essentials, which no registry serves: it registers a working
// Economy and Chat with the ServicesManager and loads the factions named in its config.yml.
package standins;

import com.massivecraft.factions.entity.FactionColl;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		for (String name : getConfig().getStringList("factions")) {
			FactionColl.get().add(name);
		}
		ServicesManager sm = getServer().getServicesManager();
		sm.register(Economy.class, new StandInEconomy(getConfig().getDouble("starting-balance")), this, ServicePriority.Normal);
		sm.register(Chat.class, new StandInChat(getConfig()), this, ServicePriority.Normal);
	}
}
