package Events;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.dbzjp.lk.Main;

import java.util.HashSet;

import net.ess3.api.events.UserBalanceUpdateEvent;

import org.bukkit.entity.Player;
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
		Objective sidebar = scores.getNewScoreboard().registerNewObjective("test", "dummy");
		verify(sidebar, times(2)).setDisplayName("§4Life§f§lKingdom");
		verify(sidebar, times(2)).getScore("§eConnectés: §62");
		verify(sidebar).getScore("§eÉquipe: §6§cGanarake");
		verify(sidebar).getScore("§eMonnaie: §6250.0");
		verify(sidebar).getScore("§eÉquipe: §6§7Aucune");
		verify(bob).setScoreboard(any());
	}

	@Test
	void quitAndBalanceChangesRebuildTheSidebar() {
		Player alice = player("Alice", false);
		PlayerQuitEvent q = new PlayerQuitEvent(alice, "Alice left the game");
		new JoinQuit().onQuit(q);
		assertEquals("", q.getQuitMessage());
		verify(alice, never()).setScoreboard(any());
		tasks.get(0).run();
		verify(alice).setScoreboard(any());
		new MoneyUpdateEvent().onMoneyUpdate(new UserBalanceUpdateEvent(alice));
		verify(alice, times(2)).setScoreboard(any());
	}

	@Test
	void chatShowsTheTeamTagThePrefixAndTheName() {
		Player alice = player("Alice", false);
		Player bob = player("Bob", false);
		join(alice, "§9Vallaliel");
		chatConfig.set("prefixes.Alice", "&c[Admin]");
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(false, alice, "100% @toi", new HashSet<>());
		new ChatEvent().onChat(e);
		assertEquals("§7[§9Vallaliel§7]§7§c[Admin] Alice§7: §f100 toi", e.getFormat());
		e = new AsyncPlayerChatEvent(false, bob, "salut", new HashSet<>());
		new ChatEvent().onChat(e);
		assertEquals("§7 Bob§7: §fsalut", e.getFormat());
	}
}
