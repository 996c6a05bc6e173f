package Teleportation;

import com.dbzjp.lk.Main;
import com.massivecraft.factions.entity.MPlayer;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Teleports a player who stands on a sponge that has a portal sign directly below it, sending them
 * to a destination chosen by their faction.
 */
public class PortalListener implements Listener {
	
	@EventHandler
	public void onPortalTouch(PlayerMoveEvent e){
		Player p = e.getPlayer();
		MPlayer mp = MPlayer.get(p);
		World world = p.getWorld();
		// The block one below the feet is the sponge, and the sign sits directly under that.
		Location loc = new Location(world, p.getLocation().getX(), p.getLocation().getY()-1, p.getLocation().getZ());
		Material m = world.getBlockAt(loc).getType();
		Location signloc = new Location(world, loc.getX(), loc.getY()-1, loc.getZ());
		Block b2 = world.getBlockAt(signloc);
		Material m2 = b2.getType();
		// Any other block combination is ignored, so the sign parsing below only runs on a portal.
		if(m == Material.SPONGE && (m2 == Material.WALL_SIGN || m2 == Material.SIGN_POST || m2 == Material.SIGN)){
			Sign s = (Sign) b2.getState();
			String GWorld = s.getLine(0);
			// Coordinates are written as "x.y.z" with the dot taken literally; for example
			// "100.64.-20" gives 100, 64 and -20. A sign with fewer than three parts is no portal.
			String[] GPos = s.getLine(1).split(Pattern.quote("."));
			if(GPos.length < 3){
				return;
			}
			String GPosX = GPos[0];
			String GPosY = GPos[1];
			String GPosZ = GPos[2];
			String VWorld = s.getLine(2);
			String[] VPos = s.getLine(3).split(Pattern.quote("."));
			if(VPos.length < 3){
				return;
			}
			String VPosX = VPos[0];
			String VPosY = VPos[1];
			String VPosZ = VPos[2];
			if(mp.getFaction().getName().equals("§9Vallaliel")){
				// One is added to Y so the player lands above the given block, for example 64
				// becomes 65.
				Location tpv = new Location(Bukkit.getWorld(VWorld), Integer.parseInt(VPosX), Integer.parseInt(VPosY) + 1, Integer.parseInt(VPosZ));
				p.teleport(tpv);
				p.sendMessage("§7§oVous avez été téléporté...");
			} else if(mp.getFaction().getName().equals("§cGanarake")){
				Location tpg = new Location(Bukkit.getWorld(GWorld), Integer.parseInt(GPosX), Integer.parseInt(GPosY) + 1, Integer.parseInt(GPosZ));
				p.teleport(tpg);
				p.sendMessage("§7§oVous avez été téléporté...");
			} else {
				// With no configured point, players without a faction go to the first world's
				// spawn and every online operator is warned.
				if(!(Main.getInstance().getConfig().isSet("noequipe.tp.world"))){
					p.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
					for(Player all : Bukkit.getOnlinePlayers()){
						if(all.isOp()){
							all.sendMessage("§7[§4§lErreur§7] §eLe point de téléportation du noequipe n'a pas été défini ! §7(/lk setnoteampoint)");
						}
					}
				} else {
					Location location = new Location(Bukkit.getWorld(Main.getInstance().getConfig().getString("noequipe.tp.world")), Main.getInstance().getConfig().getDouble("noequipe.tp.x"), Main.getInstance().getConfig().getDouble("noequipe.tp.y"), Main.getInstance().getConfig().getDouble("noequipe.tp.z"));
					p.teleport(location);
				}
				p.sendMessage("§7§m--------------------------");
				p.sendMessage("§8§l>> §cVous n'avez aucune équipe, merci d'en choisir une !");
				p.sendMessage("§7§m--------------------------");
			}
		}
	}
	
}
