/*
 * Checks the /inspect window: an operator sees every info item plus the action items in slots 6 to
 * 8, while a viewer with only some staffx.inspect permissions sees just those items, packed from
 * the first slot.
 */
package main.staffx.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import main.staffx.ConsoleTest;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class InspectCmdTest extends ConsoleTest
{
	/**
	 * Start of each status line for a slot of the inspect window, whose name Server's status
	 * output puts in quotes.
	 */
	static final String OPEN = "open \"§l§4INSPECT - Bob's Info\" ";

	@Test
	void operatorSeesEveryItemAndTheActionsWork() throws Exception
	{
		run("join Alice", "join Bob", "op Alice", "Bob move 10 64 -3", "Alice /inspect Bob");
		String gui = run("Alice status");
		assertTrue(gui.contains(OPEN + "0: DIAMOND x1 \"§l§bGeneral\" [§7OP: false, §7Gamemode: SURVIVAL, §7UUID: " + Bukkit.getPlayer("Bob").getUniqueId()
				+ ", §7Health: 20.0, §7Food: 20, §7Xp level: 0, §7Flight: false]\n"), gui);
		assertTrue(gui.contains(OPEN + "1: GRASS x1 \"§l§bLocation\" [§7World: world, §7X: 10.0, §7Y: 64.0, §7Z: -3.0]\n"), gui);
		assertTrue(gui.contains(OPEN + "2: EYE_OF_ENDER x1 \"§l§bIP\" [§7Address: localhost, §7Port: "), gui);
		assertTrue(gui.contains(OPEN + "6: REDSTONE_BLOCK") && gui.contains(OPEN + "7: FIREBALL") && gui.contains(OPEN + "8: SLIME_BALL"), gui);

		// Clicking the General item only cancels the click and leaves Alice where she joined.
		assertEquals("InventoryClickEvent cancelled\n", run("Alice click 0"));
		assertTrue(run("Alice status").startsWith("Alice at world 0.5 64.0 0.5 "));
		// Slot 8 takes Alice to Bob at 10 64 -3; slot 7 then brings Bob from 0 64 20 to her; slot
		// 6 drops his health to 0.
		run("Alice click 8");
		assertTrue(run("Alice status").startsWith("Alice at world 10.0 64.0 -3.0 "));
		run("Bob move 0 64 20", "Alice click 7");
		assertTrue(run("Bob status").startsWith("Bob at world 10.0 64.0 -3.0 "));
		run("Alice click 6");
		assertTrue(run("Bob status").contains(", health 0.0,"));
	}

	@Test
	void viewerSeesOnlyTheItemsPermittedAndOthersAreAnswered() throws Exception
	{
		run("join Bob", "join Carol", "perm Carol staffx.inspect", "perm Carol staffx.inspect.location", "Carol /inspect Bob");
		String gui = run("Carol status");
		// Holding staffx.inspect.location alone, Carol gets only the Location item, in slot 0,
		// showing Bob at the join spot.
		assertTrue(gui.endsWith("\n" + OPEN + "0: GRASS x1 \"§l§bLocation\" [§7World: world, §7X: 0.5, §7Y: 64.0, §7Z: 0.5]\n"), gui);
		assertEquals("[Bob] " + PREFIX + NO_PERM + "[Carol] " + PREFIX + "§cUsage: /inspect (target)\n[Carol] " + PREFIX + "§cNobody is not an online player\n[CONSOLE] "
				+ PREFIX + "§cThis command must be executed as a player!\n", run("Bob /inspect", "Carol /inspect", "Carol /inspect Nobody", "/inspect Bob"));
	}
}
