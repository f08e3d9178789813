// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** A flat world: STONE below y 64, AIR from there up, except where blocks were placed or broken. */
public class World
{
	private final String name;
	private final Map<String, Material> changed = new HashMap<String, Material>();

	public World(String name) {this.name = name;}

	public String getName() {return name;}

	public Block getBlockAt(int x, int y, int z) {return new Block(this, x, y, z);}

	public Material getType(int x, int y, int z)
	{
		Material type = changed.get(x + " " + y + " " + z);
		return type != null ? type : y < 64 ? Material.STONE : Material.AIR;
	}

	public void setType(int x, int y, int z, Material type) {changed.put(x + " " + y + " " + z, type);}
}
