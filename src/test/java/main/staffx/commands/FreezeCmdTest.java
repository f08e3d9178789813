/*
 * Checks that /freeze toggles a target between frozen and free, blocking movement, interaction and
 * inventory clicks while frozen, and that it answers a missing target, an offline target and a
 * missing permission.
 */
package main.staffx.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import main.staffx.ConsoleTest;

import org.junit.jupiter.api.Test;

class FreezeCmdTest extends ConsoleTest
{
	@Test
	void frozenPlayerCantMoveOrInteractUntilUnfrozen() throws Exception
	{
		run("join Alice", "join Bob", "perm Alice staffx.freeze");
		assertEquals("[Alice] " + PREFIX + "§aBob has been frozen.\n[Bob] " + PREFIX + "§cYou've been frozen by Alice\n", run("Alice /freeze Bob"));
		// No move line is cancelled, yet Bob stays at 0.5 64 0.5: the console server skips a move
		// when a handler teleported the player during it.
		assertEquals("PlayerInteractEvent cancelled\nInventoryClickEvent cancelled\n", run("Bob move 5 64 5", "Bob right", "Bob click 0"));
		assertTrue(run("Bob status").startsWith("Bob at world 0.5 64.0 0.5 "));

		// The same command on a frozen player unfreezes them.
		assertEquals("[Alice] " + PREFIX + "§cBob has been unfrozen.\n[Bob] " + PREFIX + "§aYou've been unfrozen by Alice\n", run("Alice /freeze Bob"));
		assertEquals("", run("Bob move 5 64 5", "Bob right", "Bob click 0"));
		assertTrue(run("Bob status").startsWith("Bob at world 5.0 64.0 5.0 "));
	}

	@Test
	void usageOfflineTargetAndPermission() throws Exception
	{
		run("join Alice", "join Bob", "perm Alice staffx.freeze");
		assertEquals("[Alice] " + PREFIX + "§cUsage: /freeze (target)\n[Alice] " + PREFIX + "§cTarget must be online!\n[Bob] " + PREFIX + NO_PERM,
				run("Alice /freeze", "Alice /freeze Nobody", "Bob /freeze Alice"));
	}
}
