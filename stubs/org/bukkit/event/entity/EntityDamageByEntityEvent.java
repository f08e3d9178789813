// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent
{
	private final Player damager;

	public EntityDamageByEntityEvent(Player damager, Player entity) {super(entity); this.damager = damager;}

	public Player getDamager() {return damager;}
}
