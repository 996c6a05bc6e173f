/*
 * Tests the sponge portal. A sign written below a sponge holds a world and an x.y.z point for each
 * team. A player standing on the sponge is sent to their team's point, or to the no-team point, or
 * to the spawn if that point is not set.
 */
package Teleportation;

import static com.dbzjp.lk.Fixture.*;
import static org.mockito.Mockito.*;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PortalTest {

	@BeforeEach
	void setUp() throws Exception {
		reset();
		// The layout that PortalSignChange confirms: the sign at y 63, the sponge right above it.
		Block sponge = mock(Block.class);
		when(sponge.getType()).thenReturn(Material.SPONGE);
		Block portal = sign("monde", "10.64.10", "monde", "-10.64.-10");
		when(portal.getLocation()).thenReturn(new Location(world, 5, 63, 5));
		Block air = mock(Block.class);
		when(air.getType()).thenReturn(Material.AIR);
		// Blocks are chosen by y alone: 64 is the sponge, 63 the sign, and every other y is air.
		when(world.getBlockAt(any(Location.class))).thenAnswer(a -> switch (((Location) a.getArgument(0)).getBlockY()) {
			case 64 -> sponge;
			case 63 -> portal;
			default -> air;
		});
		Player op = player("Alice", true);
		new PortalSignChange().onSignChange(write(op, portal, "monde", "10.64.10", "monde", "-10.64.-10"));
		verify(op).sendMessage("  §7- §6X: §5-10");
	}

	private Player onSponge(String name, String faction) {
		Player p = player(name, false);
		if (faction != null) {
			join(p, faction);
		}
		// Feet at y 65 stand on the sponge at 64.
		Location feet = new Location(world, 5.5, 65, 5.5);
		when(p.getLocation()).thenReturn(feet);
		new PortalListener().onPortalTouch(new PlayerMoveEvent(p, feet, feet));
		return p;
	}

	@Test
	void standingOnTheSpongeSendsEachTeamToItsPoint() {
		// The points are written with y 64, but players arrive at y 65.
		verify(onSponge("Gina", "§cGanarake")).teleport(new Location(world, 10, 65, 10));
		verify(onSponge("Vera", "§9Vallaliel")).teleport(new Location(world, -10, 65, -10));
		plugin.getConfig().set("noequipe.tp.world", "monde");
		plugin.getConfig().set("noequipe.tp.x", 1.5);
		plugin.getConfig().set("noequipe.tp.y", 70.0);
		plugin.getConfig().set("noequipe.tp.z", 2.5);
		Player nobody = onSponge("Nina", null);
		verify(nobody).teleport(new Location(world, 1.5, 70, 2.5));
		verify(nobody).sendMessage("§8§l>> §cVous n'avez aucune équipe, merci d'en choisir une !");
	}

	@Test
	void withNoNoTeamPointAPlayerGoesToTheSpawnAndOperatorsAreWarned() {
		verify(onSponge("Nina", null)).teleport(world.getSpawnLocation());
		// Alice, the operator from setUp, gets the warning.
		verify(online.get(0)).sendMessage("§7[§4§lErreur§7] §eLe point de téléportation du noequipe n'a pas été défini ! §7(/lk setnoteampoint)");
	}
}
