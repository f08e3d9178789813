/*
 * Checks that /sv hides its user from players lacking staffx.svsee, that /svlist names vanished
 * staff, and that both answer players without permission and the console.
 */
package main.staffx.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import main.staffx.ConsoleTest;

import org.junit.jupiter.api.Test;

class SVCmdTest extends ConsoleTest
{
	@Test
	void vanishHidesFromPlayersWithoutSvseeAndIsListed() throws Exception
	{
		run("join Alice", "join Bob", "join Carol", "perm Alice staffx.sv", "perm Alice staffx.svsee", "perm Carol staffx.svsee");
		assertEquals("[Alice] " + PREFIX + "§aVanish enabled!\n", run("Alice /sv"));
		// Bob lacks staffx.svsee, so vanished Alice drops out of what he sees; Carol holds it and
		// still sees both.
		assertTrue(run("Bob status").contains(", sees [Carol]\n"));
		assertTrue(run("Carol status").contains(", sees [Alice, Bob]\n"));
		String head = "[Alice] §8§m----§r §dVanished staff §8§m----\n";
		assertEquals(head + "[Alice] " + PREFIX + "§d- Alice\n" + head, run("Alice /svlist"));

		assertEquals("[Alice] " + PREFIX + "§cVanish disabled!\n", run("Alice /sv"));
		assertTrue(run("Bob status").contains(", sees [Alice, Carol]\n"));
		// With nobody vanished the list shows a placeholder between the same two header lines.
		assertEquals(head + "[Alice] §c*No online staff*\n" + head, run("Alice /svlist"));
		assertEquals("[Bob] " + PREFIX + NO_PERM + "[Bob] " + PREFIX + NO_PERM, run("Bob /sv", "Bob /svlist"));
		String notPlayer = "[CONSOLE] " + PREFIX + "§cThis command must be executed as a player!\n";
		assertEquals(notPlayer + notPlayer, run("/sv", "/svlist"));
	}
}
