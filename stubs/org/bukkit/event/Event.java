// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.event;

import org.bukkit.entity.Player;

/** Every event here concerns one player, and every one can be cancelled. */
public class Event
{
	private final Player player;
	private boolean cancelled;

	public Event(Player player) {this.player = player;}

	public Player getPlayer() {return player;}
	public boolean isCancelled() {return cancelled;}
	public void setCancelled(boolean cancelled) {this.cancelled = cancelled;}
}
