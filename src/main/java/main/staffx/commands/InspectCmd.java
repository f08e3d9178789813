/*
 * Builds a nine-slot, read-only menu about an online player and turns clicks on certain items into
 * actions. onCommand fills the menu with info items (general, location, address) from the left and
 * action items from the right, each gated by its own permission. The two click handlers recognise
 * the menu by its title prefix. One cancels every click inside it, and the other reads the
 * target's name back out of the title and teleports or kills according to the clicked item's
 * material.
 */
package main.staffx.commands;

import java.util.ArrayList;

import main.staffx.StaffX;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InspectCmd implements CommandExecutor, Listener
{
	public static String prefix() {return StaffX.getPrefix();}
	public static String noperm() {return StaffX.getNP();}
	
	@EventHandler
	public void clickCancel(InventoryClickEvent e)
	{
		// The title prefix is the only thing that marks the menu, so the title built in onCommand
		// must keep exactly this text and these colour codes.
		if (e.getClickedInventory() != null && e.getClickedInventory().getName().startsWith(ChatColor.BOLD.toString() + ChatColor.DARK_RED + "INSPECT - "))
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void interactiveItemClick(InventoryClickEvent e)
	{
		if (e.getClickedInventory() != null && e.getClickedInventory().getName().startsWith(ChatColor.BOLD.toString() + ChatColor.DARK_RED + "INSPECT - ") && e.getCurrentItem() != null && e.getCurrentItem().getType() != null)
		{
			// The title is the bold and dark-red codes followed by "INSPECT - Alex's Info", so
			// splitting on spaces gives [codes+INSPECT, -, Alex's, Info]. Dropping the last two
			// characters of element 2 turns Alex's into Alex.
			String[] name = e.getClickedInventory().getName().split(" ");
			Player p = Bukkit.getPlayer(name[2].substring(0, name[2].length() - 2));
			
			// Null when no online player matches the parsed name, for example when the target left
			// after the menu was opened.
			if (p != null)
			{
				// Slime ball moves the clicker to the target, fireball moves the target to the
				// clicker, and redstone block sets the target's health to zero; any other item
				// does nothing.
				if (e.getCurrentItem().getType().equals(Material.SLIME_BALL))
				{
					e.getWhoClicked().teleport(p);
				}
				else if (e.getCurrentItem().getType().equals(Material.FIREBALL))
				{
					p.teleport(e.getWhoClicked());
				}
				else if (e.getCurrentItem().getType().equals(Material.REDSTONE_BLOCK))
				{
					p.setHealth(0.0D);
				}
			}
			else
			{
				e.getWhoClicked().sendMessage(prefix() + ChatColor.RED + "Target appears to not be online!");
			}
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("inspect"))
		{
			// Only a player can use this, because the result is an inventory opened for the
			// sender.
			if (sender instanceof Player)
			{
				Player p = (Player) sender;
				
				if (sender.hasPermission("staffx.inspect"))
				{
					if (args.length > 0)
					{
						Player tar = Bukkit.getPlayer(args[0]);
						
						if (tar != null)
						{
							Inventory pInfo = Bukkit.createInventory(null, 9, ChatColor.BOLD.toString() + ChatColor.DARK_RED + "INSPECT - " + tar.getName() + "'s Info");
							
							// A single lore list is reused for every info item, so it is cleared
							// before each later section adds its lines.
							ArrayList<String> lore = new ArrayList<String>();
							
							if (p.hasPermission("staffx.inspect.general"))
							{
								ItemStack general = new ItemStack(Material.DIAMOND);
								ItemMeta im = general.getItemMeta();
								
								im.setDisplayName(ChatColor.BOLD.toString() + ChatColor.AQUA + "General");
								
								lore.add(ChatColor.GRAY + "OP: " + tar.isOp());
								lore.add(ChatColor.GRAY + "Gamemode: " + tar.getGameMode());
								lore.add(ChatColor.GRAY + "UUID: " + tar.getUniqueId());
								lore.add(ChatColor.GRAY + "Health: " + tar.getHealth());
								lore.add(ChatColor.GRAY + "Food: " + tar.getFoodLevel());
								lore.add(ChatColor.GRAY + "Xp level: " + tar.getLevel());
								lore.add(ChatColor.GRAY + "Flight: " + tar.getAllowFlight());
								
								im.setLore(lore);
								
								general.setItemMeta(im);
								
								pInfo.addItem(general);
							}
							if (p.hasPermission("staffx.inspect.location"))
							{
								ItemStack loc = new ItemStack(Material.GRASS);
								ItemMeta im = loc.getItemMeta();
								
								im.setDisplayName(ChatColor.BOLD.toString() + ChatColor.AQUA + "Location");
								
								lore.clear();
								
								lore.add(ChatColor.GRAY + "World: " + tar.getWorld().getName());
								lore.add(ChatColor.GRAY + "X: " + tar.getLocation().getX());
								lore.add(ChatColor.GRAY + "Y: " + tar.getLocation().getY());
								lore.add(ChatColor.GRAY + "Z: " + tar.getLocation().getZ());
								
								im.setLore(lore);
								
								loc.setItemMeta(im);
								
								pInfo.addItem(loc);
							}
							if (p.hasPermission("staffx.inspect.ip"))
							{
								ItemStack ip = new ItemStack(Material.EYE_OF_ENDER);
								
								ItemMeta im = ip.getItemMeta();
								
								im.setDisplayName(ChatColor.BOLD.toString() + ChatColor.AQUA + "IP");
								
								lore.clear();
								
								// InetSocketAddress.getHostName may return a resolved host name
								// rather than the numeric address.
								lore.add(ChatColor.GRAY + "Address: " + tar.getAddress().getHostName());
								lore.add(ChatColor.GRAY + "Port: " + tar.getAddress().getPort());
								
								im.setLore(lore);
								
								ip.setItemMeta(im);
								
								pInfo.addItem(ip);
							}
							// Action items fill the last free slot from the right
							if (p.hasPermission("staffx.inspect.tpto"))
							{
								ItemStack tpTo = new ItemStack(Material.SLIME_BALL);
								ItemMeta im = tpTo.getItemMeta();
								
								im.setDisplayName(ChatColor.BOLD.toString() + ChatColor.AQUA + "Teleport to player");
								
								im.setLore(null);
								
								tpTo.setItemMeta(im);
								
								// With all three info items present, addItem puts them in slots
								// 0-2, so the three action items fit in 8, 7 and 6 without
								// overlap. Example: if only tphere and kill are allowed, tphere
								// takes 8 and kill takes 7.
								if (pInfo.getItem(8) == null)
								{
									pInfo.setItem(8, tpTo);
								}
								else if (pInfo.getItem(7) == null)
								{
									pInfo.setItem(7, tpTo);
								}
								else
								{
									pInfo.setItem(6, tpTo);
								}
							}
							if (p.hasPermission("staffx.inspect.tphere"))
							{
								ItemStack tpHere = new ItemStack(Material.FIREBALL);
								ItemMeta im = tpHere.getItemMeta();
								
								im.setDisplayName(ChatColor.BOLD.toString() + ChatColor.AQUA + "Teleport player to you");
								
								im.setLore(null);
								
								tpHere.setItemMeta(im);
								
								if (pInfo.getItem(8) == null)
								{
									pInfo.setItem(8, tpHere);
								}
								else if (pInfo.getItem(7) == null)
								{
									pInfo.setItem(7, tpHere);
								}
								else
								{
									pInfo.setItem(6, tpHere);
								}
							}
							
							if (p.hasPermission("staffx.inspect.kill"))
							{
								ItemStack kill = new ItemStack(Material.REDSTONE_BLOCK);
								ItemMeta im = kill.getItemMeta();
								
								im.setDisplayName(ChatColor.BOLD.toString() + ChatColor.AQUA + "Kills selected player");
								
								kill.setItemMeta(im);
								
								if (pInfo.getItem(8) == null)
								{
									pInfo.setItem(8, kill);
								}
								else if (pInfo.getItem(7) == null)
								{
									pInfo.setItem(7, kill);
								}
								else
								{
									pInfo.setItem(6, kill);
								}
							}
							
							// The menu is opened only after every permitted item is placed, so its
							// contents are fixed for this view.
							p.openInventory(pInfo);
						}
						else
						{
							sender.sendMessage(prefix() + ChatColor.RED + args[0] + " is not an online player");
						}
					}
					else
					{
						sender.sendMessage(prefix() + ChatColor.RED + "Usage: /inspect (target)");
					}
				}
				else
				{
					sender.sendMessage(prefix() + noperm());
				}
			}
			else
			{
				sender.sendMessage(prefix() + ChatColor.RED + "This command must be executed as a player!");
			}
		}
		return true;
	}
	
}
