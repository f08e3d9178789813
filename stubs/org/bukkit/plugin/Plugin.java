// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin
{
	FileConfiguration getConfig();
}
