// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception
{
	public InvalidConfigurationException(Throwable cause) {super(cause);}
}
