// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.inventory;

import java.util.Arrays;

/** A titled inventory. A player's own one also has 4 armor slots and a held hotbar slot. */
public class Inventory
{
	private final String name;
	private ItemStack[] items;
	private ItemStack[] armor = new ItemStack[4];
	public int held;

	public Inventory(int size, String name) {this.items = new ItemStack[size]; this.name = name;}

	public String getName() {return name;}

	/** Puts the item in the first empty slot; it is lost when there is none. */
	public void addItem(ItemStack item)
	{
		int slot = Arrays.asList(items).indexOf(null);
		if (slot >= 0) items[slot] = item;
	}

	public ItemStack getItem(int slot) {return items[slot];}
	public void setItem(int slot, ItemStack item) {items[slot] = item;}
	public ItemStack getItemInHand() {return items[held];}

	public ItemStack[] getContents() {return items.clone();}
	public void setContents(ItemStack[] contents) {items = Arrays.copyOf(contents, items.length);}
	public ItemStack[] getArmorContents() {return armor.clone();}
	public void setArmorContents(ItemStack[] contents) {armor = Arrays.copyOf(contents, armor.length);}

	public void clear() {Arrays.fill(items, null); Arrays.fill(armor, null);}
}
