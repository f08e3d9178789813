/*
 * Toggles staff vanish and lists vanished players. /sv hides the sender from every online player
 * who lacks staffx.svsee and records the UUID in isSV. If the UUID is already recorded, it shows
 * the sender to every online player and drops the UUID. /svlist prints the recorded players who
 * are online, framed by two copies of a configured header.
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
import org.bukkit.event.Listener;

public class SVCmd implements CommandExecutor, Listener
{
	public static String prefix() {return StaffX.getPrefix();}
	public static String noperm() {return StaffX.getNP();}

	/**
	 * Read once when this executor is constructed, so the plugin's static reference must already
	 * be set, and the value stays as it was at enable time.
	 */
	String svHead = ChatColor.translateAlternateColorCodes('&', StaffX.getPlugin().getConfig().get("messages.svlist-head").toString());
	
	/**
	 * Vanish state is held only in memory in this instance, which serves both sv and svlist.
	 */
	List<UUID> isSV = new ArrayList<UUID>();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage(prefix() + ChatColor.RED + "This command must be executed as a player!");
			return true;
		}
		Player p = (Player)sender;
		
		if (cmd.getName().equalsIgnoreCase("sv"))
		{
			if (p.hasPermission("staffx.sv"))
			{
				if (isSV.contains(p.getUniqueId()))
				{
				    for (Player tar : Bukkit.getOnlinePlayers())
				    {
				    	tar.showPlayer(p);
				    }
				    
				    isSV.remove(p.getUniqueId());
				    
				    p.sendMessage(prefix() + ChatColor.RED + "Vanish disabled!");
				}
			    else
			    {
				    for (Player tar : Bukkit.getOnlinePlayers())
				    {
				    	// Players with staffx.svsee are skipped, so they keep seeing the vanished
				    	// player.
				    	if (!tar.hasPermission("staffx.svsee"))
				    	{
				    		tar.hidePlayer(p);
				    	}
				    }
				    
				    isSV.add(p.getUniqueId());
				    
				    p.sendMessage(prefix() + ChatColor.GREEN + "Vanish enabled!");
			    }
			}
			else
			{
				p.sendMessage(prefix() + noperm());
			}
		}
		else if (cmd.getName().equalsIgnoreCase("svlist"))
		{
			if (p.hasPermission("staffx.svsee"))
			{
				Boolean onSV = false;
				
				p.sendMessage(svHead);
								
				for (Player tar : Bukkit.getOnlinePlayers())
				{
					if (isSV.contains(tar.getUniqueId()))
					{
						p.sendMessage(prefix() + ChatColor.LIGHT_PURPLE + "- " + tar.getName());
						onSV = true;
					}
				}
				
				// onSV stays false when no recorded UUID belongs to an online player, which
				// triggers the placeholder line.
				if (onSV == false)
				{
					p.sendMessage(ChatColor.RED + "*No online staff*");
				}
				
				p.sendMessage(svHead);
			}
			else
			{
				p.sendMessage(prefix() + noperm());
			}
		}
		return true;
	}
}
