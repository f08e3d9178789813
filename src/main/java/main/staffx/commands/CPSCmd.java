/*
 * Measures a player's click rate over a timed window. /cps puts the target's UUID in clickTest and
 * a zero counter in cpsTestCount. While the UUID is listed, the two event handlers add one per
 * left click and one per hit the player deals. A delayed task then divides the count by the window
 * length, reports the result to whoever ran the command and removes both entries, which ends the
 * test.
 */
package main.staffx.commands;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class CPSCmd implements CommandExecutor, Listener
{
	public static String prefix() {return StaffX.getPrefix();}
	public static String noperm() {return StaffX.getNP();}

	/**
	 * Membership here gates counting; entries are added and removed together with the matching
	 * cpsTestCount key.
	 */
	List<UUID> clickTest = new ArrayList<UUID>();
	HashMap<UUID, Integer> cpsTestCount = new HashMap<UUID, Integer>();

	@EventHandler
	public void cpsTest(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		
		if (clickTest.contains(p.getUniqueId()))
		{
			if (e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK))
			{
				// The contains check above guarantees a counter exists, so get does not return
				// null here and replace finds its key.
				cpsTestCount.replace(p.getUniqueId(), cpsTestCount.get(p.getUniqueId()) + 1);
			}
		}
	}
	
	@EventHandler
	public void cpsTestHit(EntityDamageByEntityEvent e)
	{
		// Only hits dealt by players count as clicks
		if (!(e.getDamager() instanceof Player))
		{
			return;
		}
    	Player p = (Player)e.getDamager();
		
		if (p != null)
		{
			if (clickTest.contains(p.getUniqueId()))
			{
				cpsTestCount.replace(p.getUniqueId(), cpsTestCount.get(p.getUniqueId()) + 1);
			}
		}
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("cps"))
		{
			if (sender.hasPermission("staffx.cps"))
			{
				if (args.length > 0)
				{
					Player tar = Bukkit.getPlayer(args[0]);
					if (tar != null)
					{
						// Refusing a second test keeps a running counter from being reset to zero
						// mid-window.
						if (clickTest.contains(tar.getUniqueId()))
						{
							sender.sendMessage(prefix() + ChatColor.RED + tar.getName() + " is already being click tested");
						}
						else if (args.length <= 1)
						{
							clickTest.add(tar.getUniqueId());
							sender.sendMessage(prefix() + ChatColor.AQUA + "Running click test on " + tar.getName());
							cpsTestCount.put(tar.getUniqueId(), 0);
							
							// Default window of 10 seconds: 20 ticks per second times 10 gives 200
							// ticks before the report runs.
							new BukkitRunnable()
							{
								@Override
					    		public void run()
								{
									double dleng = 10;
									// dleng is a double so the division keeps fractions: 37 clicks
									// / 10.0 = 3.7, and the ##.## pattern prints at most two
									// decimals.
									Double cps = cpsTestCount.get(tar.getUniqueId()) / dleng;
					    	    	sender.sendMessage(prefix() + ChatColor.AQUA + tar.getName() + " clicked " + cpsTestCount.get(tar.getUniqueId()) + " times in 10 seconds/average of " + new DecimalFormat("##.##").format(cps) + " clicks per second");
					    	    	// Clearing both entries stops further counting and lets the
					    	    	// same player be tested again.
					    	    	clickTest.remove(tar.getUniqueId());
					    	    	cpsTestCount.remove(tar.getUniqueId());
								}
							}.runTaskLater(StaffX.getPlugin(), 20 * 10);
						}
						else
						{
							try
							{
								// Parsed before any state changes, so a non-number leaves the
								// target untested. Example: /cps Alex 5 waits 100 ticks, and 23
								// counted clicks report 23 / 5.0 = 4.6.
								int leng = Integer.parseInt(args[1]);

								clickTest.add(tar.getUniqueId());
								sender.sendMessage(prefix() + ChatColor.AQUA + "Running click test on " + tar.getName());
								cpsTestCount.put(tar.getUniqueId(), 0);
								
								new BukkitRunnable() {
									@Override
						    		public void run() {double dleng = leng;Double cps = cpsTestCount.get(tar.getUniqueId()) / dleng;sender.sendMessage(prefix() + ChatColor.AQUA + tar.getName() + " clicked " + cpsTestCount.get(tar.getUniqueId()) + " times in " + leng + " seconds/average of " + new DecimalFormat("##.##").format(cps) + " clicks per second");clickTest.remove(tar.getUniqueId());cpsTestCount.remove(tar.getUniqueId());}}.runTaskLater(StaffX.getPlugin(), 20 * leng);
							}
							catch (NumberFormatException e) {sender.sendMessage(prefix() + ChatColor.RED + args[1] + " is not a valid number");}
						}
					}
					else
					{
						sender.sendMessage(prefix() + ChatColor.RED + args[0] + " is not an online player");
					}
				}
				else
				{
					sender.sendMessage(prefix() + ChatColor.RED + "Usage: /cps (target) <length>");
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
