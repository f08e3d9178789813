// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit.event;

public interface Listener {}
