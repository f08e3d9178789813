// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.command;

public interface CommandExecutor
{
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
