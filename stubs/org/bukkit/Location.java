// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location
{
	private final World world;
	private double x, y, z;
	/** Degrees, as in the game: yaw 0 faces +Z, pitch 90 faces straight down. */
	public float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {return world;}
	public double getX() {return x;}
	public double getY() {return y;}
	public double getZ() {return z;}

	public Vector getDirection()
	{
		double yawR = Math.toRadians(yaw), pitchR = Math.toRadians(pitch);
		return new Vector(-Math.cos(pitchR) * Math.sin(yawR), -Math.sin(pitchR), Math.cos(pitchR) * Math.cos(yawR));
	}

	public Block getBlock() {return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));}

	public Location add(Vector v) {x += v.getX(); y += v.getY(); z += v.getZ(); return this;}
	public Location subtract(Vector v) {x -= v.getX(); y -= v.getY(); z -= v.getZ(); return this;}

	/**
	 * Ignores the worlds, unlike Bukkit, which throws IllegalArgumentException when the two
	 * locations lie in different worlds.
	 */
	public double distance(Location o) {return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));}

	public Location copy() {return new Location(world, x, y, z, yaw, pitch);}

	@Override
	public String toString() {return world.getName() + " " + x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch;}
}
