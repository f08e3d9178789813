/*
 * Lets staff toggle a freeze on an online player, keyed by UUID. While frozen, each move event
 * teleports the player onto their own current position, and both world interactions and inventory
 * interactions are cancelled. The frozen list lives only in this executor instance, which is also
 * the registered listener.
 */
package main.staffx.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.staffx.StaffX;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class FreezeCmd implements CommandExecutor, Listener
{
	public static String prefix() {return StaffX.getPrefix();}
	public static String noperm() {return StaffX.getNP();}
	
	List<UUID> frozen = new ArrayList<UUID>();

	@EventHandler
	public void freezeMove(PlayerMoveEvent e)
	{
		Player p = e.getPlayer();
		
		if (frozen.contains(p.getUniqueId()))
		{
			// Teleports the player to their own entity's current server-side position on every
			// move event.
			p.teleport(p);
		}
	}
	
	@EventHandler
	public void freezeInteract(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		
		if (frozen.contains(p.getUniqueId()))
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void freezeInventory(InventoryInteractEvent e)
	{
		// getWhoClicked returns a HumanEntity, which is cast to Player here to read its UUID.
		Player p = (Player) e.getWhoClicked();
		
		if (frozen.contains(p.getUniqueId()))
		{
			e.setCancelled(true);
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("freeze"))
		{
			if (sender.hasPermission("staffx.freeze"))
			{
				
				if (args.length > 0)
				{
					Player targ = Bukkit.getPlayer(args[0]);
					
					if (targ != null)
					{
						// The same command toggles the state: a frozen target is released and any
						// other target is frozen; both the sender and the target are told.
						if (frozen.contains(targ.getUniqueId()))
						{
							frozen.remove(targ.getUniqueId());
							
							sender.sendMessage(prefix() + ChatColor.RED + targ.getName() + " has been unfrozen.");
							targ.sendMessage(prefix() + ChatColor.GREEN + "You've been unfrozen by " + sender.getName());
						}
						else
						{
							frozen.add(targ.getUniqueId());
							
							sender.sendMessage(prefix() + ChatColor.GREEN + targ.getName() + " has been frozen.");
							targ.sendMessage(prefix() + ChatColor.RED + "You've been frozen by " + sender.getName());
						}
					}
					else
					{
						sender.sendMessage(prefix() + ChatColor.RED + "Target must be online!");
					}
				}
				else
				{
					sender.sendMessage(prefix() + ChatColor.RED + "Usage: /freeze (target)");
				}
			}
			else
			{
				sender.sendMessage(prefix() + noperm());
			}
		}
		return true;
	}
}
