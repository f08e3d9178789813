/*
 * Runs a staff mode: /staff saves a player's armor and items into the StaffX staff-inventory
 * config, clears the inventory and hands out four named tools, and a second /staff restores them.
 * Every listener treats the key "<uuid>.items" in that config as the sign that a player is in
 * staff mode. In that mode, right-clicking a tool (matched by its exact dark-red display name)
 * toggles flight, launches the player, teleports to a random player or jumps toward the first
 * solid block in view. Drops, pickups, block and inventory edits and damage are cancelled, subject
 * to permissions and config.
 */
package main.staffx.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import main.staffx.StaffX;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class StaffCmd implements CommandExecutor, Listener {

	public static String prefix(){
		return StaffX.getPrefix();
	}

	public static String noperm(){
		return StaffX.getNP();
	}

	@EventHandler
	public void staffFly(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items") && (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))){
			// Any NullPointerException in the item, meta and name chain is swallowed by the empty
			// catch, so clicks with other items simply do nothing.
			try{
				if(p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED+"Fly")){
					// State is read from getAllowFlight, so each click flips it; flying is stopped
					// before permission to fly is withdrawn.
					if(p.getAllowFlight()){
						p.setFlying(false);
						p.setAllowFlight(false);
						p.sendMessage(prefix()+ChatColor.RED+"Disabled Flight");
					} else{
						p.setAllowFlight(true);
						p.setFlying(true);
						p.sendMessage(prefix()+ChatColor.GREEN+"Enabled Flight");
					}
				}
			} catch (NullPointerException e1){

			}
		}
	}

	@EventHandler
	public void staffBoost(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items") && (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))){
			try{
				if(p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED+"Launcher")){
					// Velocity is the facing direction scaled by 3 per component, e.g. looking
					// straight up gives (0, 3, 0).
					p.setVelocity(new Vector(p.getLocation().getDirection().multiply(3).getX(),p.getLocation().getDirection().multiply(3).getY(),p.getLocation().getDirection().multiply(3).getZ()));
				}
			} catch(NullPointerException e1){

			}
		}
	}

	/**
	 * Players on the RandomTP cooldown; each entry is removed by a task scheduled 20 ticks after
	 * it is added.
	 */
	ArrayList<Player> isCD = new ArrayList<Player>();

	@EventHandler
	public void rTP(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items") && (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))){
			try{
				if(p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED+"RandomTP")){
					if(!isCD.contains(p)){
						try{
							Random rand = new Random();
							List<Player> players = new ArrayList<Player>();
							players.addAll(Bukkit.getOnlinePlayers());
							// The index is drawn from size - 1 before the clicker is removed. For
							// example, with 3 online, nextInt(2) yields 0 or 1, and both are valid
							// in the 2-entry list left after removal. With only the clicker
							// online, nextInt(0) throws IllegalArgumentException, which is caught
							// below.
							int n = rand.nextInt(players.size() - 1);
							players.remove(p);
							Player tar = players.get(n);
							p.teleport(tar);
							p.sendMessage(prefix()+ChatColor.AQUA+"Teleported to "+tar.getName());
							// The cooldown starts only after a successful teleport, so the failure
							// message is not rate-limited.
							isCD.add(p);
							(new BukkitRunnable(){
								public void run(){
									isCD.remove(p);
								}
							}).runTaskLater(StaffX.getPlugin(), 20);
						} catch(IllegalArgumentException e1){
							p.sendMessage(prefix()+ChatColor.RED+"There must be more than just you online for this to work!");
						}
					}
				}
			} catch (NullPointerException e1){

			}
		}
	}

	@EventHandler
	public void tpEnderPearl(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items") && (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))){
			try{
				if(p.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_RED+"TPPearl")){
					// Cancelling keeps the pearl from being thrown; the teleport below takes its
					// place.
					e.setCancelled(true);
					Location loc = p.getLocation();
					Location origin = p.getLocation();
					Vector dir = loc.getDirection();
					dir.normalize();
					dir.multiply(1);
					// Walks from the player's position in steps of one block length along the view
					// direction until it reaches a solid block or options.tppearl-max blocks from
					// the start, with the limit re-read on each pass. For example, with a wall 10
					// blocks ahead and a max of 50, it stops at the wall. With a max of 0 the loop
					// never runs, and the step back lands one block behind the player.
					while ((loc.getBlock().getType().isSolid() == false) && (loc.distance(origin) < StaffX.getPlugin().getConfig().getInt("options.tppearl-max"))) {
						loc.add(dir);
					}
					// Steps back one increment so the player lands just before the solid block
					// rather than inside it.
					loc.subtract(dir);
					p.teleport(loc);
				}
			} catch(NullPointerException e1){

			}
		}
	}

	@EventHandler
	public void itemDrop(PlayerDropItemEvent e){
		Player p = e.getPlayer();
		// Dropping and picking up are blocked in staff mode with no permission bypass, so the
		// tools stay in the inventory and no outside items enter it.
		if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items")){
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void itemPickup(PlayerPickupItemEvent e){
		Player p = e.getPlayer();
		if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items")){
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void blockBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		// Block edits in staff mode are allowed only with staffx.staff.blockedit.
		if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items") && !p.hasPermission("staffx.staff.blockedit")){
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void blockPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items") && !p.hasPermission("staffx.staff.blockedit")){
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void invEdit(InventoryInteractEvent e){
		// The clicker is cast to Player; staffx.staff.invedit exempts a staff-mode player from the
		// inventory lock.
		Player p = (Player) e.getWhoClicked();
		if(p != null){
			if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items") && !p.hasPermission("staffx.staff.invedit")){
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void invClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(p != null){
			if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items") && !p.hasPermission("staffx.staff.invedit")){
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void staffDamage(EntityDamageEvent e){
		if(e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			// Damage to a staff-mode player is cancelled only while options.staffmode-damage is
			// false.
			if(StaffX.getPlugin().getConfig().getBoolean("options.staffmode-damage") == false){
				if(StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items")){
					e.setCancelled(true);
				}
			}
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if(!(sender instanceof Player)){
			sender.sendMessage(prefix()+ChatColor.RED+"This command must be executed as a player!");
			return true;
		}
		Player p = (Player) sender;

		if(cmd.getName().equalsIgnoreCase("staff")){
			if(p.hasPermission("staffx.mode")){
				// Staff mode is entered only when neither saved key exists; if either is present,
				// the call goes to the restore branch.
				if((!StaffX.getStaffInv().contains(p.getUniqueId().toString()+".items")) && (!StaffX.getStaffInv().contains(p.getUniqueId().toString()+".armor"))){
					StaffX.getStaffInv().set(p.getUniqueId().toString()+".armor", p.getInventory().getArmorContents());
					StaffX.getStaffInv().set(p.getUniqueId().toString()+".items", p.getInventory().getContents());
					// The snapshot is saved and reloaded before the inventory is cleared.
					StaffX.saveStaffinv();
					StaffX.loadStaffInv();
					p.getInventory().clear();

					// Each tool's display name must equal the dark-red string its listener
					// compares against; changing only one side makes the tool inert.
					ItemStack flyShovel = new ItemStack(Material.DIAMOND_SPADE);
					ItemMeta im = flyShovel.getItemMeta();
					im.setDisplayName(ChatColor.DARK_RED+"Fly");
					im.setLore(Arrays.asList(ChatColor.AQUA+"Right click to toggle flight"));
					flyShovel.setItemMeta(im);
					p.getInventory().addItem(flyShovel);

					ItemStack boostRod = new ItemStack(Material.BLAZE_ROD);
					ItemMeta im1 = boostRod.getItemMeta();
					im1.setDisplayName(ChatColor.DARK_RED+"Launcher");
					im1.setLore(Arrays.asList(ChatColor.AQUA+"Right click to be launched in faced direction"));
					boostRod.setItemMeta(im1);
					p.getInventory().addItem(boostRod);

					ItemStack randomTP = new ItemStack(Material.DIAMOND);
					ItemMeta im2 = randomTP.getItemMeta();
					im2.setDisplayName(ChatColor.DARK_RED+"RandomTP");
					im2.setLore(Arrays.asList(ChatColor.AQUA+"Right click to teleport to a random player"));
					randomTP.setItemMeta(im2);
					p.getInventory().addItem(randomTP);

					ItemStack tpPearl = new ItemStack(Material.ENDER_PEARL);
					ItemMeta im3 = tpPearl.getItemMeta();
					im3.setDisplayName(ChatColor.DARK_RED+"TPPearl");
					im3.setLore(Arrays.asList(ChatColor.AQUA+"Right click to teleport to where you're looking"));
					tpPearl.setItemMeta(im3);
					p.getInventory().addItem(tpPearl);
					p.sendMessage(prefix()+ChatColor.GREEN+"Entered staff mode");
				} else{
					// The stored lists are converted back to arrays for setArmorContents and
					// setContents.
					ItemStack[] content = StaffX.getStaffInv().getList(p.getUniqueId().toString()+".armor").toArray(new ItemStack[0]);
					p.getInventory().setArmorContents(content);
					content = StaffX.getStaffInv().getList(p.getUniqueId().toString()+".items").toArray(new ItemStack[0]);
					p.getInventory().setContents(content);
					p.setFlying(false);
					p.setAllowFlight(false);
					// Setting the uuid section to null removes both .armor and .items, which is
					// what takes the player out of staff mode for every listener.
					StaffX.getStaffInv().set(p.getUniqueId().toString(), null);
					StaffX.saveStaffinv();
					StaffX.loadStaffInv();
					p.sendMessage(prefix()+ChatColor.RED+"Exited staff mode");
				}
			} else{
				p.sendMessage(prefix()+noperm());
			}
		}
		return true;
	}
}
