// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable
{
	public void runTaskLater(Plugin plugin, long ticks) {Bukkit.getServer().schedule(this, ticks);}
}
