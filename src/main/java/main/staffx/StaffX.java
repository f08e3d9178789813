/*
 * Plugin entry point: on enable it stores itself in a static field, builds one executor per
 * command group, binds the command names to them, registers the ones that listen for events,
 * writes the default config and loads the staffinv.yml store. The static getters let the command
 * classes read the plugin, the prefix and the no-permission message from config whenever they need
 * them. It also answers /staffx help and /staffx reload; reload rereads config and round-trips the
 * staffinv store.
 */
package main.staffx;

import java.io.File;
import java.io.IOException;

import main.staffx.commands.CPSCmd;
import main.staffx.commands.FreezeCmd;
import main.staffx.commands.InspectCmd;
import main.staffx.commands.SVCmd;
import main.staffx.commands.StaffChatCmd;
import main.staffx.commands.StaffCmd;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class StaffX extends JavaPlugin
{
	/**
	 * Cached texts used only by this class's onCommand; prefix is recomputed on reload, noperm
	 * keeps its enable-time value.
	 */
	String prefix = "";
	String noperm = "";

	private static Plugin plugin;
	
	/**
	 * Relative path, so it resolves against the server process's working directory.
	 */
	static File staffInvFile = new File("plugins/StaffX/staffinv.yml");
	static FileConfiguration staffInv;
	
	public static FileConfiguration getStaffInv() {return staffInv;}
	
	public static void saveStaffinv()
	{
		try { staffInv.save(staffInvFile); } catch (IOException e) {e.printStackTrace();}
	}
	
	/**
	 * Load failures are only printed to the console; callers get no signal that the store was not
	 * read.
	 */
	public static void loadStaffInv()
	{
		try {staffInv.load(staffInvFile);} catch (InvalidConfigurationException e) {e.printStackTrace();} catch (IOException e) {e.printStackTrace();}
	}
	
	@Override
	public void onEnable()
	{
		// Must come before the executors are built, because SVCmd's field initializer calls
		// getPlugin().getConfig() during construction.
		plugin = this;

		FreezeCmd freezeClass = new FreezeCmd();
		StaffCmd staffClass = new StaffCmd();
		StaffChatCmd staffChatClass = new StaffChatCmd();
		SVCmd sVCmdClass = new SVCmd();
		CPSCmd cPSCmdClass = new CPSCmd();
		InspectCmd inspectCmdClass = new InspectCmd();
		
		// One SVCmd instance serves both sv and svlist, and one StaffChatCmd serves sc and sct, so
		// each pair shares that object's state.
		getCommand("inspect").setExecutor(inspectCmdClass);
		getCommand("staff").setExecutor(staffClass);
		getCommand("cps").setExecutor(cPSCmdClass);
		getCommand("sv").setExecutor(sVCmdClass);
		getCommand("svlist").setExecutor(sVCmdClass);
		getCommand("sc").setExecutor(staffChatClass);
		getCommand("sct").setExecutor(staffChatClass);
		getCommand("freeze").setExecutor(freezeClass);
		
		// SVCmd is not passed here, so only these five objects receive events.
		registerEvents(this, freezeClass, staffClass, staffChatClass, cPSCmdClass, inspectCmdClass);
		
        this.saveDefaultConfig();

		// Saving straight after loading writes staffinv.yml to disk, which creates it on first
		// start.
		staffInv = YamlConfiguration.loadConfiguration(staffInvFile);
		getStaffInv().options().copyDefaults(true);
		saveStaffinv();
		
		// Config strings use & for colours; replacing it with § turns, for example, &c into the
		// colour code the client renders.
		if (getConfig().getBoolean("messages.prefix-toggle"))
			{
				prefix = getPlugin().getConfig().getString("messages.prefix").replace("&", "§");
			}
		    	else
		    	{
		    		prefix = "";
		    	}
		
		noperm = getNP();
		
		getLogger().info("StaffX Enabled");
		
	}
	
	public static void registerEvents(Plugin plugin, Listener... listeners) {
        for (Listener listener : listeners) {
        	Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }
	
	public static Plugin getPlugin() {return plugin;}
	
	/**
	 * Reads config on every call, so command classes pick up a reloaded message without
	 * restarting.
	 */
	public static String getNP() {return getPlugin().getConfig().getString("messages.no-perm").replace("&", "§");}
	
	public static String getPrefix()
	{
		if (getPlugin().getConfig().getBoolean("messages.prefix-toggle"))
		{
			return getPlugin().getConfig().getString("messages.prefix").replace("&", "§");
		}
	    	else
	    	{
	    		return "";
	    	}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("staffx"))
		{
			
			if (args.length > 0)
			{
				if(args[0].equalsIgnoreCase("help"))
				{
					sender.sendMessage(ChatColor.AQUA + "StaffX Commands Include:" + ChatColor.LIGHT_PURPLE + "\n(StaffVanish) - /sv" + ChatColor.LIGHT_PURPLE + "\n(StaffVanishList) - /svlist" + ChatColor.LIGHT_PURPLE + "\n(StaffMode) - /staff" + ChatColor.LIGHT_PURPLE + "\n(StaffChat) - /sc (message...)" + ChatColor.LIGHT_PURPLE + "\n(StaffChatToggle) - /sct" + ChatColor.LIGHT_PURPLE + "\n(Freeze) - /freeze (target)" + ChatColor.LIGHT_PURPLE + "\n(CPS) - /cps (target) <length in seconds>");
				}
				else if(args[0].equalsIgnoreCase("reload"))
				{
					if (sender.hasPermission("staffx.reload"))
					{
						try
						{
							reloadConfig();
							
							// Saving before loading writes the in-memory staffinv contents out
							// first, so the load that follows reads that same state back rather
							// than discarding it.
							saveStaffinv();
							loadStaffInv();
							
							if (getConfig().getBoolean("messages.prefix-toggle"))
							{
								prefix = getPlugin().getConfig().getString("messages.prefix").replace("&", "§");
							}
						    else
						    {
						    	prefix = "";
						    }
							
							sender.sendMessage(prefix + ChatColor.GREEN + "Plugin reloaded");
						}
						catch (Exception e)
						{
							e.printStackTrace();
							
							sender.sendMessage(prefix + ChatColor.RED + "An error has occurred trying to reload the plugin");
						}
					}
					else
					{
						sender.sendMessage(noperm);
					}
				}
				else
				{
					sender.sendMessage(prefix + ChatColor.RED + "Valid Commands: reload, help");
				}
			}
			else
			{
				sender.sendMessage(prefix + ChatColor.RED + "Valid Commands: reload, help");
			}
		}
		// Every branch returns true, so Bukkit never prints the command's usage text from
		// plugin.yml.
		return true;
	}
}
