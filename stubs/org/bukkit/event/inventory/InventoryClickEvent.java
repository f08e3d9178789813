// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent
{
	private final Inventory clicked;
	private final ItemStack current;

	public InventoryClickEvent(Player whoClicked, Inventory clicked, ItemStack current)
	{
		super(whoClicked);
		this.clicked = clicked;
		this.current = current;
	}

	public Inventory getClickedInventory() {return clicked;}
	public ItemStack getCurrentItem() {return current;}
}
