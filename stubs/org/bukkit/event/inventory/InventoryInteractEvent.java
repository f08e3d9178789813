// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryInteractEvent extends Event
{
	public InventoryInteractEvent(Player whoClicked) {super(whoClicked);}

	public Player getWhoClicked() {return getPlayer();}
}
