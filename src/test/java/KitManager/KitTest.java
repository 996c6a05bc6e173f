/*
 * Tests kit creation, editing, handing out and removal, and the kit signs. Kits are stored as
 * files under the kits folder, and the edit inventory is saved when it is closed. Getting a kit
 * fills the inventory and teleports the player to their team's arena point, or to the spawn if
 * they have no team.
 */
package KitManager;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class KitTest {

	private final ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
	private final ItemStack helmet = new ItemStack(Material.IRON_HELMET);
	private Player op;

	@BeforeEach
	void setUp() throws Exception {
		reset();
		op = player("Alice", true);
		// The op starts with a sword in slot 3 and an iron helmet, the items the edit screen is
		// later expected to show.
		op.getInventory().setItem(3, sword);
		when(op.getInventory().getHelmet()).thenReturn(helmet);
	}

	private void bkit(Player p, String... args) {
		assertTrue(new KitCommand().onCommand(p, null, "bkit", args));
	}

	private void setPoints() {
		for (String team : new String[] { "ganarake", "vallaliel" }) {
			plugin.getConfig().set(team + ".arene.world", "monde");
			// The x of each point is the length of the team's key, so the two points differ:
			// ganarake gives 8 and vallaliel 9.
			plugin.getConfig().set(team + ".arene.x", team.length());
			plugin.getConfig().set(team + ".arene.y", 66.0);
			plugin.getConfig().set(team + ".arene.z", 3.0);
		}
	}

	@Test
	void createEditAndGetAKit() throws Exception {
		bkit(op, "create", "PvP");
		assertTrue(new File(plugin.getDataFolder(), "kits/pvp.yml").exists());
		verify(op).sendMessage("§8§l>> §aLe kit §5pvp §aa été crée !");
		bkit(op, "edit", "pvp");
		ArgumentCaptor<Inventory> opened = ArgumentCaptor.forClass(Inventory.class);
		verify(op).openInventory(opened.capture());
		Inventory edit = opened.getValue();
		// The editor has 45 slots: the sword shows up in slot 0, the helmet in 36, and slot 44
		// holds a filler item.
		assertEquals(45, edit.getSize());
		assertEquals(sword, edit.getItem(0));
		assertEquals(helmet, edit.getItem(36));
		ItemStack filler = edit.getItem(44);
		InventoryView view = mock(InventoryView.class);
		when(view.getTopInventory()).thenReturn(edit);
		when(view.getPlayer()).thenReturn(op);
		when(view.getItem(44)).thenReturn(filler);
		// Clicking the filler is cancelled, so it cannot be taken out of the editor.
		InventoryClickEvent glass = new InventoryClickEvent(view, SlotType.CONTAINER, 44, ClickType.LEFT, InventoryAction.PICKUP_ALL);
		new EditKitInventory().onInventoryClick(glass);
		assertTrue(glass.isCancelled());
		edit.setItem(1, new ItemStack(Material.BOW));
		// Closing the view saves the editor's contents, bow included, into the kit.
		new EditKitInventory().onCloseInventory(new InventoryCloseEvent(view));
		verify(op).sendMessage("§8§l>> §aModification du kit §5pvp §aenregistrée !");
		setPoints();
		Player bob = player("Bob", true);
		join(bob, "§cGanarake");
		bkit(bob, "get", "pvp");
		assertEquals(sword, bob.getInventory().getItem(0));
		assertEquals(Material.BOW, bob.getInventory().getItem(1).getType());
		verify(bob.getInventory()).setHelmet(helmet);
		// Bob is in Ganarake, so he lands on that arena point: x 8 from the key length, y 66, z 3.
		verify(bob).teleport(new Location(world, 8, 66, 3));
	}

	@Test
	void commandRefusalsAndAKitForAPlayerWithNoTeamOrNoPoints() {
		Player bob = player("Bob", false);
		// Refusals: a non-operator is turned away, an unknown subcommand gets the usage, and get
		// on a kit that does not exist is refused.
		bkit(bob, "get", "pvp");
		verify(bob).sendMessage("§8§l>> §cVous n'avez pas accès à cette commande.");
		bkit(op, "fly", "pvp");
		verify(op).sendMessage("§8§l>> §a/bkit get <kit> §7- §eRecevoir un kit");
		bkit(op, "get", "pvp");
		verify(op).sendMessage("§8§l>> §cCe kit n'existe pas !");
		bkit(op, "create", "pvp");
		bkit(op, "create", "pvp");
		verify(op).sendMessage("§8§l>> §cCe kit existe déjà !");
		verify(op, times(2)).sendMessage("§8§l>> §a/bkit edit pvp §cpour l'éditer !");
		bkit(op, "get", "pvp");
		// With no arena points set, get reports the error and does not teleport.
		verify(op).sendMessage("§7[§4§lErreur§7] §eLe point de téléportation des kits n'a pas été défini ! §7(/lk setpoint <Ganarake/Vallaliel>)");
		verify(op, never()).teleport(any(Location.class));
		setPoints();
		// Once the points exist, a player with no team is sent to the world spawn instead.
		bkit(op, "get", "pvp");
		verify(op).teleport(world.getSpawnLocation());
		assertNull(op.getInventory().getItem(0));
		bkit(op, "remove", "pvp");
		assertFalse(new File(plugin.getDataFolder(), "kits/pvp.yml").exists());
	}

	@Test
	void kitSignsGiveTheKitWithTheLevelPermission() {
		bkit(op, "create", "pvp");
		SignChangeEvent e = write(op, sign(), "[Kit]", "pvp", "", "Niveau: 5");
		new KitSignChange().onSignChange(e);
		assertEquals("§8§l>> §2Niveau:§5 5", e.getLine(3));
		Block level = sign(e.getLines());
		e = write(op, sign(), "[Kit]", "pvp", "&lPrestige", "Niveau: 2");
		new KitSignChange().onSignChange(e);
		Block prestige = sign(e.getLines());
		Player bob = player("Bob", false);
		Player carol = player("Carol", false);
		// Carol holds lvl.5 and Bob holds p.2. Each may use only the sign that matches their
		// permission, and the other sign tells them what it needs.
		when(carol.hasPermission("lvl.5")).thenReturn(true);
		when(bob.hasPermission("p.2")).thenReturn(true);
		KitSignInteract interact = new KitSignInteract();
		interact.onInteract(click(bob, level));
		interact.onInteract(click(carol, prestige));
		verify(bob).sendMessage("§8§l>> §cVous n'avez pas le niveau requis pour utiliser ce kit !");
		// The prestige sign shows its requirement as P1 with level 2.
		verify(carol).sendMessage("§8§l>> §6Niveau requis: §7(§5P1§7) §5Niveau 2");
		interact.onInteract(click(carol, level));
		interact.onInteract(click(bob, prestige));
		verify(carol).sendMessage("§8§l>> §aVous avez reçu le kit §5pvp");
		verify(bob).sendMessage("§8§l>> §aVous avez reçu le kit §5pvp");
	}
}
