// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit
{
	static Server server;

	public static Server getServer() {return server;}
	public static Collection<Player> getOnlinePlayers() {return server.players;}

	/** The online player of that name, ignoring case, or null. */
	public static Player getPlayer(String name)
	{
		for (Player p : server.players) if (p.getName().equalsIgnoreCase(name)) return p;
		return null;
	}

	public static Inventory createInventory(Player holder, int size, String title) {return new Inventory(size, title);}
}
