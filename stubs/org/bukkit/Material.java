// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit;

public enum Material
{
	AIR, STONE(true), GRASS(true), REDSTONE_BLOCK(true), DIAMOND, DIAMOND_SPADE, BLAZE_ROD, ENDER_PEARL, EYE_OF_ENDER, SLIME_BALL, FIREBALL;

	private final boolean solid;

	Material() {this(false);}
	Material(boolean solid) {this.solid = solid;}

	public boolean isSolid() {return solid;}
}
