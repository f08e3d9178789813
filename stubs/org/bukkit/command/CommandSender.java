// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

/** The console, or a player. An operator holds every permission. */
public class CommandSender
{
	private final String name;
	private boolean op;
	private final Set<String> permissions = new HashSet<String>();

	public CommandSender(String name, boolean op) {this.name = name; this.op = op;}

	public String getName() {return name;}
	public boolean isOp() {return op;}
	public void setOp(boolean op) {this.op = op;}
	public void addPermission(String node) {permissions.add(node);}
	public boolean hasPermission(String node) {return op || permissions.contains(node);}
	public void sendMessage(String message) {System.out.println("[" + name + "] " + message);}
}
