/*
 * Checks /staffx for an operator: the help list, a reload that leaves config.yml and staffinv.yml
 * in plugins/StaffX, and the valid-subcommand answer when no argument is given.
 */
package main.staffx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StaffXTest extends ConsoleTest
{
	@Test
	void helpReloadAndSubcommands() throws Exception
	{
		// op alone is enough, since CommandSender grants an operator every permission.
		String help = run("join Alice", "op Alice", "Alice /staffx help");
		assertTrue(help.startsWith("[Alice] §bStaffX Commands Include:"), help);
		assertTrue(help.contains("(CPS) - /cps (target) <length in seconds>"), help);

		assertEquals("[Alice] " + PREFIX + "§aPlugin reloaded\n", run("Alice /staffx reload"));
		assertTrue(new File("plugins/StaffX/config.yml").exists() && new File("plugins/StaffX/staffinv.yml").exists());

		assertEquals("[Alice] " + PREFIX + "§cValid Commands: reload, help\n", run("Alice /staffx"));
	}
}
