/*
 * Runs the /cps click test through console lines: a timed count on one target, the ten-second
 * default and the error answers. Time moves only on wait lines, at 20 ticks to a second, so each
 * report is checked at its exact tick.
 */
package main.staffx.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import main.staffx.ConsoleTest;

import org.junit.jupiter.api.Test;

class CPSCmdTest extends ConsoleTest
{
	@Test
	void timedTestCountsClicksAndHits() throws Exception
	{
		run("join Alice", "join Bob", "join Carol", "perm Alice staffx.cps");
		assertEquals("[Alice] " + PREFIX + "§bRunning click test on Bob\n", run("Alice /cps Bob 5"));
		// Four left clicks and two hits on Carol make six; 5 seconds are 100 ticks, so nothing is
		// due after 99.
		assertEquals("", run("Bob left", "Bob left", "Bob left", "Bob left", "Bob hit Carol", "Bob hit Carol", "wait 99"));
		assertEquals("[Alice] " + PREFIX + "§bBob clicked 6 times in 5 seconds/average of 1.2 clicks per second\n", run("wait 1"));
		run("Bob left", "Alice /cps Bob 1");
		assertEquals("[Alice] " + PREFIX + "§cBob is already being click tested\n", run("Alice /cps Bob 5", "Bob left"));
		// Only the left click sent after the 1-second test began counts, so the report gives 1
		// click and an average of 1.
		assertEquals("[Alice] " + PREFIX + "§bBob clicked 1 times in 1 seconds/average of 1 clicks per second\n", run("wait 20"));
	}

	@Test
	void defaultLengthIsTenSeconds() throws Exception
	{
		run("join Alice", "join Bob", "perm Alice staffx.cps", "Alice /cps Bob", "Bob left", "Bob left");
		assertEquals("", run("wait 199"));
		assertEquals("[Alice] " + PREFIX + "§bBob clicked 2 times in 10 seconds/average of 0.2 clicks per second\n", run("wait 1"));
	}

	@Test
	void badLengthOfflineTargetUsageAndPermission() throws Exception
	{
		run("join Alice", "join Bob", "perm Alice staffx.cps");
		assertEquals("[Alice] " + PREFIX + "§cx is not a valid number\n[Alice] " + PREFIX + "§cNobody is not an online player\n[Alice] " + PREFIX
				+ "§cUsage: /cps (target) <length>\n[Bob] " + PREFIX + NO_PERM, run("Alice /cps Bob x", "Alice /cps Nobody", "Alice /cps", "Bob /cps Alice"));
		assertEquals("", run("wait 400"));
	}
}
