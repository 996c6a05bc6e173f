// Stand-in for a chat plugin behind Vault: each player's prefix from the stand-in's config.yml, none
// by default.
package standins;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class StandInChat extends Chat {

	private final ConfigurationSection config;

	public StandInChat(ConfigurationSection config) {
		this.config = config;
	}

	@Override
	public String getPlayerPrefix(Player player) {
		return config.getString("prefixes." + player.getName(), "");
	}
}
