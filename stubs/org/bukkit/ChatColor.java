// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit;

public enum ChatColor
{
	DARK_RED('4'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), BOLD('l');

	private final char code;

	ChatColor(char code) {this.code = code;}

	@Override
	public String toString() {return "\u00a7" + code;}

	/** Turns altChar followed by a colour or format code into the section sign and that code. */
	public static String translateAlternateColorCodes(char altChar, String text)
	{
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altChar)) + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
}
