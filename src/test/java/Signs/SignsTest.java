/*
 * Tests the team signs and rule signs. Every sign passes through both sign-change listeners, and
 * its resulting lines are made into a clickable block, so each test covers both writing a sign and
 * using it.
 */
package Signs;

import static com.dbzjp.lk.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.dbzjp.lk.Main;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SignsTest {

	private final FactionSignInteract teams = new FactionSignInteract();
	private Player op, bob;

	@BeforeEach
	void setUp() throws Exception {
		reset();
		op = player("Alice", true);
		bob = player("Bob", false);
	}

	private SignChangeEvent written(Player p, String... lines) {
		SignChangeEvent e = write(p, sign(), lines);
		// Both listeners see the same event, so each sign is also handled by the listener of the
		// other kind.
		new FactionSignChange().onSignChange(e);
		new RegleSignChange().onSignChange(e);
		return e;
	}

	private Block teamSign(String... lines) {
		return sign(written(op, lines).getLines());
	}

	@Test
	void teamSignsJoinFromNoTeamAndLeaveFor3500() {
		Block ganarake = teamSign("[Faction]", "[join]", "Ganarake", "");
		Block vallaliel = teamSign("[Faction]", "[join]", "Vallaliel", "");
		Block leave = teamSign("[Faction]", "[leave]", "", "");
		// Joining from no team puts Bob in Ganarake, tells him so, and rebuilds his sidebar.
		teams.onInteract(click(bob, ganarake));
		assertEquals("§cGanarake", MPlayer.get(bob).getFaction().getName());
		verify(bob).sendMessage("§aVous avez rejoint l'équipe §cGanarake §a!");
		verify(bob).setScoreboard(any());
		teams.onInteract(click(bob, vallaliel));
		verify(bob).sendMessage("§cVous êtes déjà dans une équipe !");
		Main.econ.depositPlayer(bob, 3500);
		// Leaving costs 3500$: Bob's 3500 goes to 0 and he is left with no faction.
		teams.onInteract(click(bob, leave));
		assertTrue(MPlayer.get(bob).getFaction().isNone());
		assertEquals(0, Main.econ.getBalance(bob));
		verify(bob).sendMessage("§eVous avez quitté votre équipe pour §63500$ §e!");
	}

	@Test
	void teamSignRefusals() {
		Block leave = teamSign("[Faction]", "[leave]", "", "");
		// Refusals: leaving with no team; leaving without the 3500$, which keeps Bob in Vallaliel;
		// and a non-operator writing a team sign, whose second line is replaced.
		teams.onInteract(click(bob, leave));
		verify(bob).sendMessage("§cVous n'avez pas d'équipe !");
		teams.onInteract(click(bob, teamSign("[Faction]", "[join]", "Vallaliel", "")));
		teams.onInteract(click(bob, leave));
		verify(bob).sendMessage("§eVous n'avez pas les §63500$ §erequis !");
		assertEquals("§9Vallaliel", MPlayer.get(bob).getFaction().getName());
		assertEquals("§cNon, c'est pas", written(bob, "[Faction]", "[join]", "Ganarake", "").getLine(1));
	}

	@Test
	void ruleSignsShowTheirTopic() {
		// Rule sign 3 names its topic to the writer and shows its rule to whoever clicks it.
		Block rules = sign(written(op, "[Règle]", "[3]", "", "").getLines());
		verify(op).sendMessage("§8§l>> §eType: §5§lÉconomie");
		new RegleSignInteract().onInteract(click(bob, rules));
		verify(bob).sendMessage("§8§l>> §eVous gagnez §a6$ §elorsque vous tuez quelqu'un");
	}
}
