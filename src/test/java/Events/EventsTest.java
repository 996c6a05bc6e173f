/*
 * Tests the join, quit, balance, kill and chat listeners through the sidebar each player is shown
 * and through the chat format. Sidebar work is checked on the fixture's scoreboard mocks. Work
 * that a listener schedules runs only when the test runs the fixture's task list.
 */
package Events;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import CytaVio.PlayerDeath;
import KillStreak.Killstreak;

import com.dbzjp.lk.Main;

import java.util.ArrayList;
import java.util.HashSet;

import net.ess3.api.events.UserBalanceUpdateEvent;

import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventsTest {

	@BeforeEach
	void setUp() throws Exception {
		reset();
	}

	@Test
	void joinHidesTheMessageGivesOperatorsFlightAndRebuildsEverySidebar() {
		Player alice = player("Alice", true);
		Player bob = player("Bob", false);
		join(alice, "§cGanarake");
		Main.econ.depositPlayer(alice, 250);
		PlayerJoinEvent e = new PlayerJoinEvent(alice, "Alice joined the game");
		new JoinQuit().onJoin(e);
		assertEquals("", e.getJoinMessage());
		verify(alice).setAllowFlight(true);
		verify(bob, never()).setAllowFlight(anyBoolean());
		// The fixture hands out one shared objective, so these counts add up both players'
		// sidebars: two titles and two online counts of 2, one team line for each, and one balance
		// line of 250.0.
		Objective sidebar = scores.getNewScoreboard().registerNewObjective("test", "dummy");
		verify(sidebar, times(2)).setDisplayName("§4Life§f§lKingdom");
		verify(sidebar, times(2)).getScore("§eConnectés: §62");
		verify(sidebar).getScore("§eÉquipe: §6§cGanarake");
		verify(sidebar).getScore("§eMonnaie: §6250.0");
		// Bob has no team, so his team line reads Aucune.
		verify(sidebar).getScore("§eÉquipe: §6§7Aucune");
		verify(bob).setScoreboard(any());
	}

	@Test
	void aKillAQuitAndBalanceChangesRebuildTheSidebar() {
		Player alice = player("Alice", false);
		Player bob = player("Bob", false);
		when(bob.getKiller()).thenReturn(alice);
		new PlayerDeath().onKill(new PlayerDeathEvent(bob, new ArrayList<>(), 0, ""));
		assertEquals(1, Killstreak.kills.get("Alice"));
		// The kill is counted at once, but no sidebar is rebuilt during the event itself.
		verify(alice, never()).setScoreboard(any());
		// The server counts the death and the kill once the event has run.
		when(bob.getStatistic(Statistic.DEATHS)).thenReturn(1);
		when(alice.getStatistic(Statistic.PLAYER_KILLS)).thenReturn(1);
		// Running the scheduled rebuild now puts the updated statistics on the sidebar.
		tasks.forEach(Runnable::run);
		Objective sidebar = scores.getNewScoreboard().registerNewObjective("test", "dummy");
		verify(sidebar).getScore("§eMorts: §61");
		verify(sidebar).getScore("§eTués: §61");
		verify(bob).setScoreboard(any());
		tasks.clear();
		PlayerQuitEvent q = new PlayerQuitEvent(alice, "Alice left the game");
		// Quitting clears the message and rebuilds the sidebar twice: once right away and once
		// from a scheduled task. A balance update then rebuilds it a third time.
		new JoinQuit().onQuit(q);
		assertEquals("", q.getQuitMessage());
		verify(alice).setScoreboard(any());
		tasks.get(0).run();
		verify(alice, times(2)).setScoreboard(any());
		new MoneyUpdateEvent().onMoneyUpdate(new UserBalanceUpdateEvent(alice));
		verify(alice, times(3)).setScoreboard(any());
	}

	@Test
	void chatShowsTheTeamTagThePrefixAndTheName() {
		Player alice = player("Alice", false);
		Player bob = player("Bob", false);
		join(alice, "§9Vallaliel");
		chatConfig.set("prefixes.Alice", "&c[Admin]");
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(false, alice, "100% @toi", new HashSet<>());
		new ChatEvent().onChat(e);
		// The team tag comes first, then the prefix with & turned into §, then the name. The % and
		// @ are stripped from the message; for % this matters, because the chat format is a Java
		// format string.
		assertEquals("§7[§9Vallaliel§7]§7§c[Admin] Alice§7: §f100 toi", e.getFormat());
		e = new AsyncPlayerChatEvent(false, bob, "salut", new HashSet<>());
		new ChatEvent().onChat(e);
		assertEquals("§7 Bob§7: §fsalut", e.getFormat());
	}
}
