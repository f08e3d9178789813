/*
 * Checks that /sc sends a message only to holders of staffx.sc, from players and from the console,
 * and that /sct diverts a player's ordinary chat there until toggled off.
 */
package main.staffx.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import main.staffx.ConsoleTest;

import org.junit.jupiter.api.Test;

class StaffChatCmdTest extends ConsoleTest
{
	/**
	 * Builds the line each staff member receives for one staff-chat message.
	 */
	static String staffChat(String sender, String message) {return PREFIX + "§d[Staff] §b" + sender + "§7: §f" + message + "\n";}

	@Test
	void scReachesOnlyStaff() throws Exception
	{
		run("join Alice", "join Bob", "join Carol", "perm Alice staffx.sc", "perm Carol staffx.sc");
		// &a in the message becomes §a; Bob, without staffx.sc, receives nothing.
		assertEquals("[Alice] " + staffChat("Alice", "hello §aall") + "[Carol] " + staffChat("Alice", "hello §aall"), run("Alice /sc hello &aall"));
		assertEquals("[Alice] " + staffChat("CONSOLE", "hi") + "[Carol] " + staffChat("CONSOLE", "hi"), run("/sc hi"));
		assertEquals("[Alice] " + PREFIX + "§cUsage: /sc (message...)\n[Bob] " + PREFIX + NO_PERM, run("Alice /sc", "Bob /sc hi"));
	}

	@Test
	void sctDivertsChatAndSwitchesBack() throws Exception
	{
		run("join Alice", "join Bob", "join Carol", "perm Alice staffx.sc", "perm Carol staffx.sc");
		assertEquals("[Alice] " + PREFIX + "§aToggled staffchat on\n", run("Alice /sct"));
		// The chat event is cancelled after the staff message goes out, so no public <Alice> line
		// follows.
		assertEquals("[Alice] " + staffChat("Alice", "secret") + "[Carol] " + staffChat("Alice", "secret") + "AsyncPlayerChatEvent cancelled\n", run("Alice chat secret"));
		assertEquals("[Alice] " + PREFIX + "§cToggled staffchat off\n", run("Alice /sct"));
		assertEquals("[Alice] <Alice> public\n[Bob] <Alice> public\n[Carol] <Alice> public\n", run("Alice chat public"));
	}
}
