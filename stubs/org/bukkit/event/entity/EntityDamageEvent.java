// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** The player is the one taking the damage. */
public class EntityDamageEvent extends Event
{
	public EntityDamageEvent(Player entity) {super(entity);}

	public Player getEntity() {return getPlayer();}
}
