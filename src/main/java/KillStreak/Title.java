package KillStreak;

import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * A title and subtitle shown on a player's screen. The stay time, in seconds, is sent only when
 * one was set; otherwise the client keeps its current times.
 */
public class Title {

	private String title;
	private String subtitle;
	/**
	 * -1 means no stay time was set; send skips the times packet for any negative value.
	 */
	private int stayTime = -1;

	public Title(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	/**
	 * Seconds, turned into ticks at 20 per second, so 3 gives 60 ticks.
	 */
	public void setStayTime(int stayTime) {
		this.stayTime = stayTime;
	}

	@SuppressWarnings("deprecation")
	public void send(Player p) {
		if (stayTime >= 0) {
			// 1.8.8's API has no call for the times, so the packet is sent directly; fading in and
			// out keep their usual 10 and 20 ticks.
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutTitle(10, stayTime * 20, 20));
		}
		p.sendTitle(title, subtitle);
	}
}
