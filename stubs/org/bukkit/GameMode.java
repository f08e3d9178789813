// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit;

public enum GameMode {SURVIVAL}
