/*
 * Tests the Carnage event: its start, kill counting, a forced stop, the winner at the end, and the
 * check that cancels a start with too few players. Carnage.enabled and PlayerKill.kills are
 * statics shared by the event and the kill listener. Scheduled work runs only when a test runs the
 * fixture's tasks.
 */
package OblaVia;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import Commands.CarnageCommand;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

class CarnageTest {

	@BeforeEach
	void setUp() throws Exception {
		reset();
	}

	private void kill(Player victim, Player killer) {
		when(victim.getKiller()).thenReturn(killer);
		new PlayerKill().PlayerKills(new PlayerDeathEvent(victim, new ArrayList<>(), 0, ""));
	}

	@Test
	void startCountsDownForEachPlayerThenCountsKillsAndNamesTheWinner() {
		Player alice = player("Alice", false);
		Player bob = player("Bob", false);
		// Bob's kills of an earlier event count no more.
		PlayerKill.kills.put("Bob", 5);
		// Starting clears the old kills, so before anyone scores the winner is Aucun.
		Carnage.startGame();
		assertTrue(Carnage.enabled);
		assertEquals("Aucun", Carnage.chooseWinner());
		for (int i = 0; i < 5; i++) {
			// Five passes over the scheduled tasks play the countdown and start titles to every
			// player and send each of them the fifteen-minute message once, with no broadcast.
			tasks.forEach(Runnable::run);
		}
		for (Player p : online) {
			verify(p).sendTitle("§7>> §4Carnage §7<<", "§c3 seconde(s)");
			verify(p).sendTitle("§7>> §4Carnage §7<<", "§eTuez le plus d'ennemis possible dans l'arène !");
			verify(p, times(1)).sendMessage("§4Carnage §8§l>> §eFin dans §a15 minutes §e!");
		}
		assertTrue(broadcasts.isEmpty());
		kill(bob, alice);
		kill(bob, alice);
		kill(alice, bob);
		// Each kill tells the killer their running total: singular at 1 tué, plural at 2 tués.
		verify(alice).sendMessage("§4Carnage §8§l>> §eVous avez un total de §a2 tués §e!");
		verify(bob).sendMessage("§4Carnage §8§l>> §eVous avez un total de §a1 tué §e!");
		assertEquals("Alice", Carnage.chooseWinner());
	}

	@Test
	void killsCountOnlyWhileItRunsAndForceStopEndsIt() {
		Player op = player("Alice", true);
		Player bob = player("Bob", false);
		kill(bob, op);
		assertTrue(PlayerKill.kills.isEmpty());
		Carnage.enabled = true;
		// A forceStop from a non-operator only shows the next event and leaves Carnage running.
		new CarnageCommand().onCommand(bob, null, "carnage", new String[] { "forceStop" });
		verify(bob).sendMessage("§8§l>> §eProchain event: §bSamedi à 18h30");
		assertTrue(Carnage.enabled);
		new CarnageCommand().onCommand(op, null, "carnage", new String[] { "forceStop" });
		assertFalse(Carnage.enabled);
		assertEquals("§4Carnage §8§l>> §eEvent arrêté par §aAlice", broadcasts.get(0));
	}

	@Test
	void theWinnerTitleAt1845EndsTheEvent() {
		// The clock reads Saturday 18:44, so the 18:45 task is the only one still to come.
		GregorianCalendar saturday = new GregorianCalendar(2026, Calendar.DECEMBER, 12, 18, 44);
		// Both Calendar.getInstance and new Date are faked, so whichever of them checkDay uses
		// reads the same instant.
		try (MockedStatic<Calendar> clock = mockStatic(Calendar.class, CALLS_REAL_METHODS);
				MockedConstruction<Date> now = mockConstruction(Date.class, (d, c) -> when(d.getTime()).thenReturn(saturday.getTimeInMillis()))) {
			clock.when(Calendar::getInstance).thenAnswer(a -> saturday.clone());
			Carnage.checkDay();
		}
		assertEquals(1, tasks.size());
		// Alice is a CraftPlayer with a connection, because a Title with a stay time sends its
		// times packet through getHandle().playerConnection.
		CraftPlayer alice = mock(CraftPlayer.class);
		EntityPlayer handle = mock(EntityPlayer.class);
		handle.playerConnection = mock(PlayerConnection.class);
		when(alice.getName()).thenReturn("Alice");
		when(alice.getHandle()).thenReturn(handle);
		online.add(alice);
		Player bob = mock(Player.class);
		Carnage.enabled = true;
		kill(bob, alice);
		tasks.get(0).run();
		// The packet shows the winner title was sent with a stay time set.
		verify(handle.playerConnection).sendPacket(any(PacketPlayOutTitle.class));
		verify(alice).sendTitle("§7>> §4Carnage §7<<", "§eGagnant(e): §5Alice");
		assertFalse(Carnage.enabled);
		kill(bob, alice);
		// After the end, a kill no longer counts or sends a message: the total stays at 1 and
		// Alice got only one message.
		assertEquals(1, PlayerKill.kills.get("Alice"));
		verify(alice, times(1)).sendMessage(anyString());
	}

	@Test
	void tooFewPlayersCancelsTheStart() {
		// With no players online, startGame switches the event back off and schedules nothing.
		Carnage.enabled = true;
		Carnage.startGame();
		assertFalse(Carnage.enabled);
		assertTrue(tasks.isEmpty());
	}
}
