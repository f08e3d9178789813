// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.command;

/** A command declared in plugin.yml. */
public class Command
{
	private final String name;
	private CommandExecutor executor;

	public Command(String name, CommandExecutor executor) {this.name = name; this.executor = executor;}

	public String getName() {return name;}
	public void setExecutor(CommandExecutor executor) {this.executor = executor;}

	public boolean execute(CommandSender sender, String label, String[] args) {return executor.onCommand(sender, this, label, args);}
}
