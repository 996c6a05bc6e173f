/*
 * Tests bounties set with the prime command and settled by the death and quit listener. Each test
 * starts with Alice, Bob and Carol online with 500$ each. A bounty's amount leaves the sender's
 * balance as soon as it is set.
 */
package Prime;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.dbzjp.lk.Main;

import java.util.ArrayList;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrimeTest {

	private final PrimeListener listener = new PrimeListener();
	private Player alice, bob, carol;

	@BeforeEach
	void setUp() throws Exception {
		reset();
		alice = player("Alice", false);
		bob = player("Bob", false);
		carol = player("Carol", false);
		for (Player p : online) {
			Main.econ.depositPlayer(p, 500);
		}
	}

	private void prime(Player sender, String... args) {
		assertTrue(new PrimeCommand().onCommand(sender, null, "prime", args));
	}

	private void kill(Player victim, Player killer) {
		when(victim.getKiller()).thenReturn(killer);
		listener.onDeath(new PlayerDeathEvent(victim, new ArrayList<>(), 0, ""));
	}

	@Test
	void theKillerOfTheTargetWinsTheBounty() {
		// Alice pays 100, leaving 400; Carol kills Bob and collects it, 500 + 100 = 600.
		prime(alice, "Bob", "100");
		assertEquals("§ePrime §8§l>> §eUne prime de §6100$ §ea été mise sur §6Bob §epar §6Alice !", broadcasts.get(0));
		assertEquals(400, Main.econ.getBalance(alice));
		kill(bob, carol);
		assertEquals(600, Main.econ.getBalance(carol));
		verify(carol).sendTitle("§eVous gagnez la prime !", "§a+ 100$ !");
		assertFalse(Prime.hasPrime(bob));
	}

	@Test
	void checksComeInOrder() {
		String usage = "§ePrime §8§l>> §cUtilisation: /prime <joueur> <montant>";
		ConsoleCommandSender console = mock(ConsoleCommandSender.class);
		assertTrue(new PrimeCommand().onCommand(console, null, "prime", new String[] { "Bob", "100" }));
		verify(console).sendMessage("§ePrime §8§l>> §cCette commande est réservée aux joueurs !");
		// A missing amount, an unknown player and a non-numeric amount all get the same usage
		// line.
		prime(alice, "Bob");
		prime(alice, "Nobody", "100");
		prime(alice, "Bob", "12abc");
		verify(alice, times(3)).sendMessage(usage);
		// 99999999999 is beyond int's largest value, 2147483647, and gets its own message rather
		// than the usage.
		prime(alice, "Bob", "99999999999");
		verify(alice).sendMessage("§ePrime §8§l>> §cCe nombre est trop grand !");
		// -5 passes the number checks but fails on the 100$ minimum; 600 passes the minimum but
		// fails on Alice's 500$.
		prime(alice, "Bob", "-5");
		verify(alice).sendMessage("§ePrime §8§l>> §cLe montant minimum de la prime est de 100$ !");
		prime(alice, "Bob", "600");
		verify(alice).sendMessage("§ePrime §8§l>> §cVous n'avez pas les §e600$ §c!");
		prime(alice, "Bob", "100");
		prime(carol, "Bob", "100");
		verify(carol).sendMessage("§ePrime §8§l>> §cUne prime est déjà active sur ce joueur !");
		prime(alice, "Carol", "100");
		verify(alice).sendMessage("§ePrime §8§l>> §cVous avez déjà mis une prime sur un joueur !");
		// Once Bob's bounty is won, a new one on him is still refused as too recent.
		kill(bob, carol);
		prime(carol, "Bob", "100");
		verify(carol).sendMessage("§ePrime §8§l>> §cUne prime a déjà été mise sur ce joueur il y a peu de temps !");
	}

	@Test
	void aWonBountyFreesItsSenderAndABountyOnTheKillerStays() {
		prime(alice, "Bob", "100");
		prime(bob, "Carol", "100");
		// Carol wins Alice's bounty on Bob, which frees Alice to post again, while Bob's bounty on
		// Carol stays active.
		kill(bob, carol);
		Player dave = player("Dave", false);
		prime(alice, "Dave", "100");
		assertTrue(Prime.hasPrime(dave));
		prime(alice, "Carol", "100");
		verify(alice).sendMessage("§ePrime §8§l>> §cUne prime est déjà active sur ce joueur !");
		listener.onQuit(new PlayerQuitEvent(carol, ""));
		// Carol leaving refunds Bob's 100, bringing him back to 500.
		assertEquals(500, Main.econ.getBalance(bob));
		verify(bob).sendMessage("§ePrime §8§l>> §eLe joueur §6Carol §ea déconnecté, votre prime a donc été rendue !");
	}

	@Test
	void aTargetWhoLeavesRefundsTheSenderAndAMobDeathKeepsTheBounty() {
		prime(alice, "Bob", "100");
		// A death with no killer leaves the bounty in place.
		kill(bob, null);
		assertTrue(Prime.hasPrime(bob));
		listener.onQuit(new PlayerQuitEvent(bob, ""));
		// Bob leaving refunds Alice back to 500 and lets her post again, which takes her down to
		// 400.
		assertEquals(500, Main.econ.getBalance(alice));
		prime(alice, "Carol", "100");
		assertEquals(400, Main.econ.getBalance(alice));
	}
}
