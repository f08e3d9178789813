// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A YAML document of nested sections, addressed by dotted paths such as "messages.prefix". Values
 * missing here are read from the defaults. ItemStacks, alone or in arrays and lists, are written
 * as maps marked "==: ItemStack" and read back as ItemStacks.
 */
public class FileConfiguration
{
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public void setDefaults(FileConfiguration defaults) {this.defaults = defaults;}

	/** The configuration holds its own options. */
	public FileConfiguration options() {return this;}
	/** When true, save also writes the defaults that this configuration lacks. */
	public void copyDefaults(boolean copyDefaults) {this.copyDefaults = copyDefaults;}

	public Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {Object value = get(path); return value == null ? null : value.toString();}
	/**
	 * A value that is present but not a Boolean gives false here, whereas Bukkit falls back to the
	 * default's boolean.
	 */
	public boolean getBoolean(String path) {return Boolean.TRUE.equals(get(path));}
	/**
	 * A value that is not a number gives 0 here, where Bukkit returns the default's number.
	 */
	public int getInt(String path) {Object value = get(path); return value instanceof Number ? ((Number) value).intValue() : 0;}
	public List<?> getList(String path) {Object value = get(path); return value instanceof List ? (List<?>) value : null;}
	public boolean contains(String path) {return get(path) != null;}

	/** Creates the sections on the way; a null value removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	public void load(File file) throws IOException, InvalidConfigurationException {load(Files.newInputStream(file.toPath()));}

	/** Replaces the contents with the document read from the stream, and closes it. */
	@SuppressWarnings("unchecked")
	public void load(InputStream in) throws IOException, InvalidConfigurationException
	{
		try
		{
			Object document = fromYaml(new Yaml().load(in));
			root = document instanceof Map ? (Map<String, Object>) document : new LinkedHashMap<String, Object>();
		}
		catch (YAMLException e) {throw new InvalidConfigurationException(e);}
		finally {in.close();}
	}

	/** Writes the document, creating the file's folder. */
	public void save(File file) throws IOException
	{
		Object document = toYaml(copyDefaults && defaults != null ? merge(defaults.root, root) : root);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(document).getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over)
	{
		Map<String, Object> merged = new LinkedHashMap<String, Object>(under);
		for (Map.Entry<String, Object> e : over.entrySet())
		{
			Object below = merged.get(e.getKey());
			merged.put(e.getKey(), below instanceof Map && e.getValue() instanceof Map ? merge((Map<String, Object>) below, (Map<String, Object>) e.getValue()) : e.getValue());
		}
		return merged;
	}

	private static Object toYaml(Object value)
	{
		if (value instanceof Object[]) value = Arrays.asList((Object[]) value);
		if (value instanceof ItemStack)
		{
			ItemStack item = (ItemStack) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			// Always writes amount and puts name and lore at the top of the map, whereas Bukkit's
			// ItemStack leaves out an amount of 1 and keeps name and lore inside a nested meta
			// entry.
			map.put("==", "ItemStack");
			map.put("type", item.getType().name());
			map.put("amount", item.getAmount());
			map.put("name", item.getItemMeta().getDisplayName());
			map.put("lore", item.getItemMeta().getLore());
			return map;
		}
		if (value instanceof List)
		{
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<?>) value) list.add(toYaml(o));
			return list;
		}
		if (value instanceof Map)
		{
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(e.getKey().toString(), toYaml(e.getValue()));
			return map;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object value)
	{
		if (value instanceof List)
		{
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<?>) value) list.add(fromYaml(o));
			return list;
		}
		if (!(value instanceof Map)) return value;
		Map<?, ?> map = (Map<?, ?>) value;
		if ("ItemStack".equals(map.get("==")))
		{
			// Reads amount, name and lore from the top of the map, while Bukkit takes a missing
			// amount as 1 and reads name and lore from meta.
			ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
			item.getItemMeta().setDisplayName((String) map.get("name"));
			item.getItemMeta().setLore((List<String>) map.get("lore"));
			return item;
		}
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : map.entrySet()) section.put(e.getKey().toString(), fromYaml(e.getValue()));
		return section;
	}
}
