/*
 * Builds a Bukkit test world without a running server: the static block wires one mocked Server,
 * scheduler, world and scoreboard manager into Bukkit once per JVM, and reset() replaces the
 * plugin, balances, chat and game maps before each test. Online players, broadcasts and scheduled
 * tasks collect in shared public lists that tests read and reset() empties. Scheduled tasks are
 * only stored, never run, so a test runs them itself from the list. player() and inventory() build
 * mocks backed by that shared state, while sign(), click() and write() build blocks and events to
 * pass to listeners. Players made before reset() drop out of the online list.
 */
package com.dbzjp.lk;

import static org.mockito.Mockito.*;

import KillStreak.Killstreak;
import KitManager.Kit;
import OblaVia.Carnage;
import OblaVia.PlayerKill;
import Prime.Prime;

import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.scaffold.MethodGraph;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import standins.StandInChat;
import standins.StandInEconomy;

/**
 * One mocked server for the whole run, with the stand-in economy, chat and factions, and a fresh
 * plugin data folder for each test.
 */
public class Fixture {

	public static final Server server = mock(Server.class);
	public static final World world = mock(World.class);
	/**
	 * Live list behind getOnlinePlayers, world.getPlayers and player lookup by name, so adding or
	 * removing a player is seen by all three at once.
	 */
	public static final List<Player> online = new ArrayList<>();
	public static final List<String> broadcasts = new ArrayList<>();
	/**
	 * Runnables handed to the scheduler, in scheduling order; nothing runs them unless a test
	 * does.
	 */
	public static final List<Runnable> tasks = new ArrayList<>();
	public static final ScoreboardManager scores = mock(ScoreboardManager.class, RETURNS_DEEP_STUBS);
	public static final YamlConfiguration chatConfig = new YamlConfiguration();
	public static Main plugin;

	static {
		when(server.getLogger()).thenReturn(Logger.getLogger("test"));
		// Bukkit takes the ByteBuddy proxy rather than the mock, and every call other than
		// getOnlinePlayers passes through to the mock, so the stubs below still apply.
		Bukkit.setServer(withOnlinePlayers());
		BukkitScheduler scheduler = mock(BukkitScheduler.class);
		// The answer is the task id: 1 for the first task after a reset, 2 for the next, whatever
		// delay or period was asked for.
		when(scheduler.scheduleSyncDelayedTask(any(), any(Runnable.class), anyLong())).thenAnswer(a -> add(a.getArgument(1)));
		when(scheduler.scheduleSyncRepeatingTask(any(), any(Runnable.class), anyLong(), anyLong())).thenAnswer(a -> add(a.getArgument(1)));
		when(server.getScheduler()).thenReturn(scheduler);
		when(server.getPluginManager()).thenReturn(mock(org.bukkit.plugin.PluginManager.class));
		when(server.getScoreboardManager()).thenReturn(scores);
		when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
		doAnswer(a -> online).when(world).getPlayers();
		// Lookup ignores case, so "alice" finds "Alice"; an unknown name gives null.
		when(server.getPlayer(anyString())).thenAnswer(a -> find(a.getArgument(0)));
		when(server.getPlayerExact(anyString())).thenAnswer(a -> find(a.getArgument(0)));
		when(server.getOfflinePlayer(anyString())).thenAnswer(a -> {
			OfflinePlayer o = mock(OfflinePlayer.class);
			when(o.getName()).thenReturn(a.getArgument(0));
			return o;
		});
		// Records the message and reports one recipient.
		when(server.broadcastMessage(anyString())).thenAnswer(a -> broadcasts.add(a.getArgument(0)) ? 1 : 0);
		when(server.getWorld("monde")).thenReturn(world);
		when(server.getWorlds()).thenReturn(List.of(world));
		when(world.getName()).thenReturn("monde");
		when(world.getSpawnLocation()).thenReturn(new Location(world, 0, 70, 0));
		when(server.createInventory(any(), anyInt(), anyString())).thenAnswer(a -> inventory(a.getArgument(1), a.getArgument(2), Inventory.class));
		// Factions live in a static collection that reset() never clears, so both stay registered
		// for the whole run.
		FactionColl.get().add("§cGanarake");
		FactionColl.get().add("§9Vallaliel");
	}

	/**
	 * The 1.8.8 Server has two getOnlinePlayers() that differ only in their return type, which a
	 * Mockito mock cannot both implement: this class answers the Collection one and hands every
	 * other call to the mock.
	 */
	private static Server withOnlinePlayers() {
		// Methods are matched by JVM signature, so both getOnlinePlayers overloads are intercepted
		// and both return the same list.
		try {
			return (Server) new ByteBuddy().with(MethodGraph.Compiler.Default.forJVMHierarchy()).subclass(Object.class)
					.implement(Server.class).method(ElementMatchers.isAbstract())
					.intercept(InvocationHandlerAdapter.of((o, m, args) -> m.getName().equals("getOnlinePlayers") ? online
							: m.invoke(server, args)))
					.make().load(Fixture.class.getClassLoader()).getLoaded().getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The list size after adding doubles as the scheduler task id.
	 */
	private static int add(Runnable r) {
		tasks.add(r);
		return tasks.size();
	}

	private static Player find(String name) {
		return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	/** A fresh plugin with an empty data folder, empty balances, and no game state left over. */
	public static void reset() throws Exception {
		online.clear();
		broadcasts.clear();
		tasks.clear();
		// Deep stubs give back the same scoreboard and objective for the same arguments, so
		// clearing these three mocks lets a test verify only the scoreboard calls it caused
		// itself.
		clearInvocations(scores.getNewScoreboard().registerNewObjective("test", "dummy"), scores.getNewScoreboard(), scores);
		plugin = mock(Main.class);
		// A new temporary folder per test keeps config.yml and kit files from leaking between
		// tests.
		File folder = Files.createTempDirectory("lk").toFile();
		new File(folder, "kits").mkdirs();
		YamlConfiguration config = new YamlConfiguration();
		when(plugin.getDataFolder()).thenReturn(folder);
		when(plugin.getConfig()).thenReturn(config);
		// saveConfig writes the in-memory config to the temp folder, so a test can read the file
		// back.
		doAnswer(a -> {
			config.save(new File(folder, "config.yml"));
			return null;
		}).when(plugin).saveConfig();
		// Reflection sets Main's static instance field to the mock, so code reaching the plugin
		// through that field gets this test's one.
		Field instance = Main.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, plugin);
		Main.econ = new StandInEconomy(0);
		Main.chat = new StandInChat(chatConfig);
		// These static maps and flags outlive a test, so each is emptied here to start from no
		// game state.
		Prime.prime.clear();
		Prime.isprimed.clear();
		Prime.primesender.clear();
		Prime.hasprimed.clear();
		Killstreak.kills.clear();
		PlayerKill.kills.clear();
		Kit.edit.clear();
		Carnage.enabled = false;
	}

	/** An online player with no team, standing in the world "monde". */
	public static Player player(String name, boolean op) {
		Player p = mock(Player.class);
		when(p.getName()).thenReturn(name);
		when(p.getDisplayName()).thenReturn(name);
		when(p.isOp()).thenReturn(op);
		when(p.getWorld()).thenReturn(world);
		when(p.getLocation()).thenReturn(new Location(world, 10.5, 64, -3.5));
		PlayerInventory inv = inventory(36, name, PlayerInventory.class);
		when(p.getInventory()).thenReturn(inv);
		// MPlayer keeps factions by name across tests, so a reused name would otherwise keep its
		// old faction.
		MPlayer.get(p).leave();
		online.add(p);
		return p;
	}

	public static void join(Player p, String faction) {
		MPlayer.get(p).setFaction(FactionColl.get().getByName(faction));
	}

	/** An inventory mock that keeps what is put in its slots. */
	public static <T extends Inventory> T inventory(int size, String name, Class<T> type) {
		T inv = mock(type);
		ItemStack[] slots = new ItemStack[size];
		when(inv.getSize()).thenReturn(size);
		when(inv.getName()).thenReturn(name);
		// An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException rather than returning
		// null.
		when(inv.getItem(anyInt())).thenAnswer(a -> slots[(int) a.getArgument(0)]);
		doAnswer(a -> slots[(int) a.getArgument(0)] = a.getArgument(1)).when(inv).setItem(anyInt(), any());
		doAnswer(a -> {
			java.util.Arrays.fill(slots, null);
			return null;
		}).when(inv).clear();
		return inv;
	}

	/** A sign block holding these lines. */
	public static Block sign(String... lines) {
		Block b = mock(Block.class);
		Sign s = mock(Sign.class);
		when(b.getType()).thenReturn(Material.WALL_SIGN);
		when(b.getState()).thenReturn(s);
		// A sign always has four lines; missing ones read as empty, so sign("a") reads "a", "",
		// "", "".
		for (int i = 0; i < 4; i++) {
			when(s.getLine(i)).thenReturn(i < lines.length ? lines[i] : "");
		}
		return b;
	}

	public static PlayerInteractEvent click(Player p, Block b) {
		// No item is held, and the click lands on the block's north face.
		return new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, b, BlockFace.NORTH);
	}

	/** The lines that a player writes on a new sign placed at the given block. */
	public static SignChangeEvent write(Player p, Block b, String... lines) {
		return new SignChangeEvent(b, p, lines);
	}
}
