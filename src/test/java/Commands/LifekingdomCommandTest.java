/*
 * Tests the lk command through what it leaves behind: its onCommand result, its messages, config
 * values and item changes. Each test resets the shared fixture first, and every call must return
 * true, refusals included.
 */
package Commands;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.Potion;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LifekingdomCommandTest {

	@BeforeEach
	void setUp() throws Exception {
		reset();
	}

	private void lk(Player p, String... args) {
		assertTrue(new LifekingdomCommand().onCommand(p, null, "lk", args));
	}

	@Test
	void operatorGetsTheUsageAndOthersTheCredit() {
		Player op = player("Alice", true);
		Player other = player("Bob", false);
		// An operator with no arguments gets the usage line. A non-operator asking for setpoint
		// gets only the credit line, and nothing is written.
		lk(op);
		lk(other, "setpoint", "Ganarake");
		verify(op).sendMessage("§a/lk setpoint <Ganarake/Vallaliel> §7- §eDéfini le point de TP des kits (Arène)");
		verify(other).sendMessage("§8§l>> §ePlugin LifeKingdom par Kestrel.");
		assertFalse(plugin.getConfig().isSet("ganarake"));
	}

	@Test
	void pointsAreStoredOneBlockUpAndSaved() {
		Player op = player("Alice", true);
		lk(op, "setpoint", "Vallaliel");
		lk(op, "setnoteampoint");
		lk(op, "setovopoint");
		// Reading config.yml back from disk, rather than the in-memory config, shows that each of
		// the three commands also saved the file.
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
		for (String key : new String[] { "vallaliel.arene", "noequipe.tp", "ovo.tp" }) {
			assertEquals("monde", saved.getString(key + ".world"));
			assertEquals(10.5, saved.getDouble(key + ".x"));
			assertEquals(65.0, saved.getDouble(key + ".y"));
			assertEquals(-3.5, saved.getDouble(key + ".z"));
		}
		verify(op).sendMessage("§8§l>> §eEquipe: §5Vallaliel");
	}

	@Test
	void heldItemEdits() {
		Player op = player("Alice", true);
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		// The mock hands back the same ItemStack each time, so every edit can be read off that
		// object.
		when(op.getItemInHand()).thenReturn(sword);
		lk(op, "rename", "&aEpee");
		assertEquals("§aEpee ", sword.getItemMeta().getDisplayName());
		// Arguments are joined with spaces and & becomes §, leaving a trailing space: "&aBig" and
		// "Sword" give "§aBig Sword ".
		lk(op, "rename", "&aBig", "Sword");
		assertEquals("§aBig Sword ", sword.getItemMeta().getDisplayName());
		lk(op, "setunbreakable");
		assertTrue(sword.getItemMeta().spigot().isUnbreakable());
		lk(op, "setsize", "5");
		assertEquals(5, sword.getAmount());
		ItemStack potion = new ItemStack(Material.POTION);
		when(op.getItemInHand()).thenReturn(potion);
		lk(op, "setsplash");
		assertTrue(Potion.fromItemStack(potion).isSplash());
	}

	@Test
	void loterieForcesTheDraw() {
		// With no tickets bought, forcing the draw ends in the cancellation broadcast.
		lk(player("Alice", true), "loterie");
		assertEquals("§7[§6Loterie§7] §eTrop peu de personnes inscrites à la loterie, elle est donc annulée !", broadcasts.get(0));
	}
}
