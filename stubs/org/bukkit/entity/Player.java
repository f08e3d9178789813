// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.Vector;

public class Player extends CommandSender
{
	private Location location;
	private final Inventory inventory = new Inventory(36, "Inventory");
	/** The inventory this player has open, or null. */
	public Inventory open;
	private boolean allowFlight, flying;
	private Vector velocity = new Vector(0, 0, 0);
	private double health = 20;
	private int foodLevel = 20, level;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final Set<Player> hidden = new HashSet<Player>();
	private final InetSocketAddress address;
	/** Counts teleports, so a move can tell whether a handler teleported the player. */
	public int teleports;

	public Player(String name, Location location, int port)
	{
		super(name, false);
		this.location = location;
		this.address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
	}

	/** Derived from the name, as a server in offline mode does. */
	public UUID getUniqueId() {return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));}

	public Inventory getInventory() {return inventory;}
	public void openInventory(Inventory inventory) {open = inventory;}

	public Location getLocation() {return location.copy();}
	public World getWorld() {return location.getWorld();}
	/**
	 * Returns nothing and never fails, unlike Bukkit's boolean result.
	 */
	public void teleport(Location to) {location = to.copy(); teleports++;}
	public void teleport(Player to) {teleport(to.location);}

	public boolean getAllowFlight() {return allowFlight;}
	public void setAllowFlight(boolean allowFlight) {this.allowFlight = allowFlight;}
	public boolean isFlying() {return flying;}
	/**
	 * Accepts true even without allowFlight, unlike Bukkit, which then throws.
	 */
	public void setFlying(boolean flying) {this.flying = flying;}
	public Vector getVelocity() {return velocity;}
	public void setVelocity(Vector velocity) {this.velocity = velocity;}

	public double getHealth() {return health;}
	/**
	 * Takes any value, unlike Bukkit, which throws outside zero to the maximum health.
	 */
	public void setHealth(double health) {this.health = health;}
	public int getFoodLevel() {return foodLevel;}
	public int getLevel() {return level;}
	public GameMode getGameMode() {return gameMode;}
	/**
	 * Always the loopback address with the constructor's port, not a client's address.
	 */
	public InetSocketAddress getAddress() {return address;}

	public void hidePlayer(Player player) {hidden.add(player);}
	public void showPlayer(Player player) {hidden.remove(player);}
	public boolean canSee(Player player) {return !hidden.contains(player);}
}
