/*
 * Tests ticket sales through lottery signs, the buyer list, the draw and the countdown. Loterie
 * keeps its buyers and remaining time in statics, so each test first clears the buyers and puts
 * the time back at 14400.
 */
package Games;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.dbzjp.lk.Main;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoterieTest {

	private final LoterieSignInteract interact = new LoterieSignInteract();

	@BeforeEach
	void setUp() throws Exception {
		reset();
		Loterie.bought.clear();
		Loterie.time = 14400;
	}

	/**
	 * Runs the sign-change listener, then builds a clickable sign block from the lines it left, so
	 * the sign is used exactly as the listener rewrote it.
	 */
	private Block writeSign(Player p, String type) {
		SignChangeEvent e = write(p, sign(), "[Loterie]", type, "", "");
		new LoterieSignChange().onSignChange(e);
		return sign(e.getLines());
	}

	@Test
	void signsSellTicketsListTheBuyersAndTheDrawPaysOneOfThem() {
		Player alice = player("Alice", true);
		Player bob = player("Bob", false);
		Main.econ.depositPlayer(alice, 5);
		Main.econ.depositPlayer(bob, 5);
		Block buy = writeSign(alice, "[try]");
		interact.onInteract(click(alice, buy));
		interact.onInteract(click(bob, buy));
		assertEquals(0, Main.econ.getBalance(alice));
		assertEquals(0, Main.econ.getBalance(bob));
		interact.onInteract(click(bob, writeSign(alice, "[list]")));
		verify(bob).sendMessage("§8§l>> §7[Alice, Bob]");
		Loterie.chooseWinner();
		// The test does not fix the winner, so it checks only the sum of both balances against the
		// 120$ prize.
		assertEquals(120, Main.econ.getBalance(alice) + Main.econ.getBalance(bob));
		assertTrue(broadcasts.get(0).startsWith("§7[§6Loterie§7] §eLe gagnant des 120$ la loterie est §6"));
		assertEquals("§7Aucun", Loterie.listBought());
	}

	@Test
	void ticketRefusalsAndTheRefundOfALoneBuyer() {
		Player alice = player("Alice", true);
		Player bob = player("Bob", false);
		Main.econ.depositPlayer(alice, 10);
		Block buy = writeSign(alice, "[try]");
		interact.onInteract(click(alice, buy));
		interact.onInteract(click(alice, buy));
		verify(alice).sendMessage("§8§l>> §cVous vous êtes déjà inscrit à la loterie !");
		interact.onInteract(click(bob, buy));
		verify(bob).sendMessage("§8§l>> §cVous n'avez pas les §e5$ §crequis pour acheter le ticket !");
		// A lone buyer makes the draw cancel, and the 5$ ticket comes back: 10 - 5 + 5 = 10.
		Loterie.chooseWinner();
		assertEquals(10, Main.econ.getBalance(alice));
		verify(alice).sendMessage("§7[§6Loterie§7] §aVos §e5$ §aont été remboursés !");
		SignChangeEvent e = write(bob, sign(), "[Loterie]", "[try]", "", "");
		new LoterieSignChange().onSignChange(e);
		assertEquals("§cNon, c'est pas", e.getLine(1));
	}

	@Test
	void countdownAnnouncesTheDrawAndStartsOver() {
		Loterie.startCountdown();
		for (int i = 0; i < 50; i++) {
			// After fifty runs of the countdown task, the first announcement is the four-hour one.
			tasks.get(0).run();
		}
		assertEquals("§7[§6Loterie§7] §eLa loterie aura lieu dans §64 heures §e!", broadcasts.get(0));
		// At a time of 1, the next run holds the draw, cancels it for lack of buyers, resets the
		// time to 14400 and schedules a second task.
		Loterie.time = 1;
		tasks.get(0).run();
		assertTrue(broadcasts.get(1).contains("annulée"));
		assertEquals(14400, Loterie.time);
		assertEquals(2, tasks.size());
	}
}
