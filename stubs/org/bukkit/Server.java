// Part of the stand-in for the Minecraft server and its Bukkit API (stubs/, see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server: online players, one flat world, event listeners and ticks. Its console plays the
 * players from typed lines (see README); main reads them from standard input.
 */
public class Server
{
	final List<Player> players = new ArrayList<Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	/** Each task with the tick it falls due at; 20 ticks make a second. */
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long tick;
	private final World world = new World("world");
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception
	{
		Server server = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line));
		server.plugin.onDisable();
	}

	/** Starts a new server and loads the plug-in named by plugin.yml into it. */
	public static Server start() throws Exception
	{
		Bukkit.server = new Server();
		Bukkit.server.plugin = JavaPlugin.load();
		return Bukkit.server;
	}

	/**
	 * Returns the server itself as its own plugin manager, whereas Bukkit's getPluginManager
	 * returns a separate PluginManager object.
	 */
	public Server getPluginManager() {return this;}
	/**
	 * Ignores the plugin argument, unlike Bukkit, which ties each listener to its plugin and
	 * throws when that plugin is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {listeners.add(listener);}
	public void schedule(Runnable task, long ticks) {tasks.put(task, tick + ticks);}

	/** Runs every handler whose parameter takes this event; true unless one cancelled it. */
	public boolean callEvent(Event event)
	{
		// Handlers run in listener registration order and getMethods order, with no EventPriority
		// ordering and no ignoreCancelled check, both of which Bukkit applies; Bukkit's callEvent
		// also returns nothing and prints no cancellation line.
		for (Listener listener : listeners)
		{
			for (Method m : listener.getClass().getMethods())
			{
				// Matches on the first parameter type alone, whereas Bukkit skips, at
				// registration, any handler that does not take exactly one Event parameter.
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
				{
					try {m.invoke(listener, event);}
					catch (ReflectiveOperationException e) {System.out.println("Error in " + m.getName() + ": " + e.getCause());}
				}
			}
		}
		if (event.isCancelled()) System.out.println(event.getClass().getSimpleName() + " cancelled");
		return !event.isCancelled();
	}

	/** Handles one console line; false once the server should stop. */
	public boolean handle(String line)
	{
		String[] w = line.trim().split("\\s+");
		try
		{
			if (w[0].equals("stop")) return false;
			else if (w[0].isEmpty()) return true;
			else if (w[0].equals("join")) players.add(new Player(w[1], new Location(world, 0.5, 64, 0.5, 0, 0), 50000 + players.size()));
			else if (w[0].equals("wait")) advance(Long.parseLong(w[1]));
			else if (w[0].startsWith("/")) command(console, w, 0);
			else if (w[0].equals("op")) player(w[1]).setOp(true);
			else if (w[0].equals("perm")) player(w[1]).addPermission(w[2]);
			else if (w[0].equals("give")) player(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			else act(player(w[0]), w);
		}
		catch (RuntimeException e) {System.out.println(e.getMessage() != null ? e.getMessage() : e.toString());}
		return true;
	}

	private Player player(String name)
	{
		Player p = Bukkit.getPlayer(name);
		if (p == null) throw new IllegalArgumentException("Unknown player: " + name);
		return p;
	}

	private void advance(long ticks)
	{
		for (long end = tick + ticks; tick < end;)
		{
			tick++;
			for (Runnable task : new ArrayList<Runnable>(tasks.keySet()))
			{
				if (tasks.get(task) <= tick)
				{
					tasks.remove(task);
					task.run();
				}
			}
		}
	}

	private void command(CommandSender sender, String[] w, int at)
	{
		String name = w[at].substring(1);
		Command cmd = plugin.getCommand(name);
		if (cmd == null) throw new IllegalArgumentException("Unknown command: /" + name);
		cmd.execute(sender, name, Arrays.copyOfRange(w, at + 1, w.length));
	}

	/** A line that starts with a player's name: what that player does. */
	private void act(Player p, String[] w)
	{
		String verb = w.length > 1 ? w[1] : "";
		Inventory inv = p.getInventory();
		if (verb.startsWith("/")) command(p, w, 1);
		else if (verb.equals("chat"))
		{
			String text = String.join(" ", Arrays.copyOfRange(w, 2, w.length));
			if (callEvent(new AsyncPlayerChatEvent(p, text)))
			{
				for (Player tar : players) tar.sendMessage("<" + p.getName() + "> " + text);
			}
		}
		else if (verb.equals("hold")) inv.held = Integer.parseInt(w[2]);
		else if (verb.equals("look"))
		{
			Location l = p.getLocation();
			l.yaw = Float.parseFloat(w[2]);
			l.pitch = Float.parseFloat(w[3]);
			p.teleport(l);
		}
		else if (verb.equals("left")) callEvent(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR));
		else if (verb.equals("right")) callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
		else if (verb.equals("move"))
		{
			Location from = p.getLocation();
			Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), from.yaw, from.pitch);
			int teleports = p.teleports;
			if (callEvent(new PlayerMoveEvent(p)) && p.teleports == teleports) p.teleport(to);
		}
		else if (verb.equals("hit"))
		{
			Player target = player(w[2]);
			if (callEvent(new EntityDamageByEntityEvent(p, target))) target.setHealth(target.getHealth() - 1);
		}
		else if (verb.equals("drop"))
		{
			if (callEvent(new PlayerDropItemEvent(p))) inv.setItem(inv.held, null);
		}
		else if (verb.equals("pickup"))
		{
			if (callEvent(new PlayerPickupItemEvent(p))) inv.addItem(new ItemStack(Material.valueOf(w[2])));
		}
		else if (verb.equals("break") || verb.equals("place"))
		{
			boolean breaking = verb.equals("break");
			Block block = world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			if (callEvent(breaking ? new BlockBreakEvent(p) : new BlockPlaceEvent(p))) block.setType(breaking ? Material.AIR : Material.STONE);
		}
		else if (verb.equals("click"))
		{
			Inventory clicked = p.open != null ? p.open : inv;
			int slot = Integer.parseInt(w[2]);
			callEvent(new InventoryClickEvent(p, clicked, clicked.getItem(slot)));
		}
		else if (verb.equals("status")) status(p);
		else throw new IllegalArgumentException("Unknown verb: " + verb);
	}

	private void status(Player p)
	{
		List<String> sees = new ArrayList<String>();
		for (Player other : players) if (other != p && p.canSee(other)) sees.add(other.getName());
		System.out.println(p.getName() + " at " + p.getLocation() + ", health " + p.getHealth() + ", food " + p.getFoodLevel()
				+ ", allow flight " + p.getAllowFlight() + ", flying " + p.isFlying() + ", velocity " + p.getVelocity() + ", sees " + sees);
		slots("inventory", p.getInventory().getContents());
		slots("armor", p.getInventory().getArmorContents());
		if (p.open != null) slots("open \"" + p.open.getName() + "\"", p.open.getContents());
	}

	private static void slots(String what, ItemStack[] items)
	{
		for (int i = 0; i < items.length; i++) if (items[i] != null) System.out.println(what + " " + i + ": " + items[i]);
	}
}
