// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin, CommandExecutor
{
	private String name;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	/**
	 * Loads the plug-in as a server does: reads plugin.yml from the classpath, creates its main
	 * class with the data folder plugins/<name> and one command per entry of commands:, each run by
	 * the plug-in unless it sets another executor, then enables it.
	 */
	public static JavaPlugin load() throws ReflectiveOperationException, IOException
	{
		Map<?, ?> description;
		try (InputStream in = getResource("plugin.yml")) {description = new Yaml().load(in);}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) description.get("name");
		plugin.dataFolder = new File("plugins", plugin.name);
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
		{
			plugin.commands.put(command.toString().toLowerCase(), new Command(command.toString(), plugin));
		}
		plugin.onEnable();
		return plugin;
	}

	private static InputStream getResource(String name) {return JavaPlugin.class.getClassLoader().getResourceAsStream(name);}

	public void onEnable() {}
	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {return false;}

	public Command getCommand(String name) {return commands.get(name.toLowerCase());}

	public Logger getLogger() {return Logger.getLogger(name);}

	/** plugins/<name>/config.yml, with the bundled config.yml as defaults. */
	public FileConfiguration getConfig()
	{
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig()
	{
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		FileConfiguration defaults = new FileConfiguration();
		try {defaults.load(getResource("config.yml"));}
		catch (IOException | InvalidConfigurationException e) {throw new IllegalStateException(e);}
		config.setDefaults(defaults);
	}

	/** Writes the bundled config.yml only when the data folder has none. */
	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		file.getParentFile().mkdirs();
		try (InputStream in = getResource("config.yml")) {Files.copy(in, file.toPath());}
		catch (IOException e) {throw new IllegalStateException(e);}
	}
}
