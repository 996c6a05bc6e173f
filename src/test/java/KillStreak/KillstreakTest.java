/*
 * Tests kill-streak rewards by sending player death events, each with a given killer, through the
 * CytaVio death listener.
 */
package KillStreak;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import CytaVio.PlayerDeath;

import com.dbzjp.lk.Main;

import java.util.ArrayList;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KillstreakTest {

	@BeforeEach
	void setUp() throws Exception {
		reset();
	}

	private void kill(Player victim, Player killer) {
		when(victim.getKiller()).thenReturn(killer);
		new PlayerDeath().onKill(new PlayerDeathEvent(victim, new ArrayList<>(), 0, ""));
	}

	@Test
	void streaksPayAtTheirStepsAndADeathResetsThem() {
		Player alice = player("Alice", false);
		Player bob = player("Bob", false);
		for (int i = 0; i < 9; i++) {
			kill(bob, alice);
		}
		// Nine kills pay nothing; the tenth pays 10$, with a title, a sound and a broadcast.
		assertEquals(0, Main.econ.getBalance(alice));
		kill(bob, alice);
		assertEquals(10, Main.econ.getBalance(alice));
		verify(alice).sendTitle("§6Vous êtes en série !", "§a+10$ !");
		verify(alice).playSound(alice.getLocation(), Sound.LEVEL_UP, 1, 1);
		assertEquals("§7§l>> §6Alice §7est en série de §c10 kills §7!", broadcasts.get(0));
		for (int i = 10; i < 50; i++) {
			kill(bob, alice);
		}
		// By the fiftieth kill the balance is six 10$ rewards plus the 100$ of the fifty-kill
		// step, 160$.
		assertEquals(6 * 10 + 100, Main.econ.getBalance(alice));
		verify(alice).sendTitle("§6Vous êtes en série de 50 !", "§a+100$ !");
		verify(bob).playSound(bob.getLocation(), Sound.WITHER_DEATH, 1, 1);
		// When the streak holder dies, Alice's entry is removed from the map.
		kill(alice, bob);
		assertFalse(Killstreak.kills.containsKey("Alice"));
	}
}
