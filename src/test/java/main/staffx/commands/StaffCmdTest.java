/*
 * Checks staff mode: entering stores the inventory in staffinv.yml and hands out four tools,
 * leaving restores the items even after a server restart, the tools act on right click, and
 * protections cancel events until permissions or the staffmode-damage option allow them.
 */
package main.staffx.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import main.staffx.ConsoleTest;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class StaffCmdTest extends ConsoleTest
{
	static String staffInv() throws Exception {return new String(Files.readAllBytes(Paths.get("plugins/StaffX/staffinv.yml")), StandardCharsets.UTF_8);}

	@Test
	void staffModeStoresTheInventoryAndRestoresItAfterARestart() throws Exception
	{
		assertEquals("[Bob] " + PREFIX + NO_PERM + "[Alice] " + PREFIX + "§aEntered staff mode\n",
				run("join Alice", "join Bob", "perm Alice staffx.mode", "give Alice DIAMOND 3", "Bob /staff", "Alice /staff"));
		assertEquals("[CONSOLE] " + PREFIX + "§cThis command must be executed as a player!\n", run("/staff"));
		String status = run("Alice status");
		// The four tools fill slots 0 to 3 in place of the three diamonds, which are saved to
		// staffinv.yml as an ItemStack map.
		assertTrue(status.contains("inventory 0: DIAMOND_SPADE x1 \"§4Fly\" [§bRight click to toggle flight]\ninventory 1: BLAZE_ROD x1 \"§4Launcher\""), status);
		assertTrue(status.contains("inventory 2: DIAMOND x1 \"§4RandomTP\"") && status.contains("inventory 3: ENDER_PEARL x1 \"§4TPPearl\""), status);
		assertTrue(staffInv().contains("items:\n  - ==: ItemStack\n    type: DIAMOND\n    amount: 3"), staffInv());

		// A fresh server loads the plug-in over the same plugins folder, which only the per-test
		// setup clears, so the saved inventory survives.
		server = Server.start();
		assertEquals("[Alice] " + PREFIX + "§cExited staff mode\n", run("join Alice", "perm Alice staffx.mode", "Alice /staff"));
		status = run("Alice status");
		// Leaving staff mode puts the three diamonds back in slot 0 as the last status line, and
		// the items key leaves the file.
		assertTrue(status.endsWith("\ninventory 0: DIAMOND x3\n"), status);
		assertFalse(staffInv().contains("items"), staffInv());
	}

	@Test
	void toolsActOnRightClickInStaffMode() throws Exception
	{
		run("join Alice", "perm Alice staffx.mode", "Alice /staff");
		assertEquals("", run("Alice hold 5", "Alice right"));
		assertTrue(run("Alice hold 0", "Alice right", "Alice status").contains("Enabled Flight\nAlice at world 0.5 64.0 0.5 yaw 0.0 pitch 0.0, health 20.0, food 20, allow flight true, flying true"));
		assertTrue(run("Alice right", "Alice status").contains("Disabled Flight\nAlice at world 0.5 64.0 0.5 yaw 0.0 pitch 0.0, health 20.0, food 20, allow flight false, flying false"));
		// Yaw 0 and pitch 0 face +Z, so getDirection gives -0.0, -0.0, 1.0, and the launcher sets
		// that direction times 3.
		assertTrue(run("Alice hold 1", "Alice look 0 0", "Alice right", "Alice status").contains("velocity -0.0,-0.0,3.0"));

		assertEquals("[Alice] " + PREFIX + "§cThere must be more than just you online for this to work!\n", run("Alice hold 2", "Alice right"));
		run("join Bob", "Bob move 4 64 4");
		// The second right click in the same tick brings no second message; after 20 ticks, one
		// second, the tool teleports again.
		assertEquals("[Alice] " + PREFIX + "§bTeleported to Bob\n", run("Alice right", "Alice right"));
		assertTrue(run("Alice status").startsWith("Alice at world 4.0 64.0 4.0 "));
		assertEquals("[Alice] " + PREFIX + "§bTeleported to Bob\n", run("wait 20", "Alice right"));

		// Facing +Z from 4 64 4 toward the stone Bob placed at 4 64 9, the pearl lands Alice at 4
		// 64 8, one block short.
		String pearl = run("Bob place 4 64 9", "Alice hold 3", "Alice right", "Alice status");
		assertTrue(pearl.startsWith("PlayerInteractEvent cancelled\nAlice at world 4.0 64.0 8.0 "), pearl);
		// Pitch -90 looks straight up, where nothing is placed, and Alice ends at y 93.
		pearl = run("Alice look 0 -90", "Alice right", "Alice status");
		assertTrue(pearl.startsWith("PlayerInteractEvent cancelled\nAlice at world 4.0 93.0 8.0 "), pearl);
	}

	@Test
	void protectionsHoldOnlyInStaffMode() throws Exception
	{
		String[] acts = {"Alice drop", "Alice pickup STONE", "Alice break 0 63 0", "Alice place 0 64 1", "Alice click 0", "Bob hit Alice"};
		run("join Alice", "join Bob", "perm Alice staffx.mode");
		assertEquals("", run(acts));
		run("Alice /staff");
		assertEquals("PlayerDropItemEvent cancelled\nPlayerPickupItemEvent cancelled\nBlockBreakEvent cancelled\nBlockPlaceEvent cancelled\n"
				+ "InventoryClickEvent cancelled\nEntityDamageByEntityEvent cancelled\n", run(acts));
		run("perm Alice staffx.staff.blockedit", "perm Alice staffx.staff.invedit");
		// The blockedit and invedit permissions free breaking, placing and inventory clicks only.
		assertEquals("PlayerDropItemEvent cancelled\nPlayerPickupItemEvent cancelled\nEntityDamageByEntityEvent cancelled\n", run(acts));

		// Overwriting config.yml with staffmode-damage true and reloading lets Bob's hit through.
		Files.write(Paths.get("plugins/StaffX/config.yml"), "options:\n  staffmode-damage: true\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("", run("/staffx reload", "Bob hit Alice").replace("[CONSOLE] " + PREFIX + "§aPlugin reloaded\n", ""));
	}
}
