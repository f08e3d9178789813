// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {this(type, 1);}
	public ItemStack(Material type, int amount) {this.type = type; this.amount = amount;}

	public Material getType() {return type;}
	public int getAmount() {return amount;}
	/**
	 * Gives the held meta itself, unlike Bukkit, which returns a copy.
	 */
	public ItemMeta getItemMeta() {return meta;}
	public void setItemMeta(ItemMeta meta) {this.meta = meta;}

	@Override
	public String toString()
	{
		return type + " x" + amount + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"") + (meta.getLore() == null ? "" : " " + meta.getLore());
	}
}
