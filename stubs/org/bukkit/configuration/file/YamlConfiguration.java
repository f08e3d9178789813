// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration
{
	/** An empty configuration when the file is missing or can't be read. */
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try
		{
			if (file.exists()) config.load(file);
		}
		catch (Exception e) {System.out.println("Could not load " + file + ": " + e);}
		return config;
	}
}
