/*
 * Relays staff-only chat in two ways: /sc sends one message, and /sct toggles a sender so that
 * their ordinary chat is redirected. Both paths fill the config template messages.staffchat (with
 * %sender%, %message% and & colour codes). Each message goes, with the plugin prefix, to every
 * online player holding staffx.sc. The toggle list sct is shared between the command handler and
 * the chat listener.
 */
package main.staffx.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.staffx.StaffX;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class StaffChatCmd implements CommandExecutor, Listener {

	public static String prefix(){
		return StaffX.getPrefix();
	}

	public static String noperm(){
		return StaffX.getNP();
	}


	/**
	 * Names of senders who have toggled staff chat on; synchronized because AsyncPlayerChatEvent
	 * may fire off the main server thread while /sct edits the list.
	 */
	List<String> sct = Collections.synchronizedList(new ArrayList<String>());

	@EventHandler
	public void scSend(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(sct.contains(p.getName())){
			String scMsg = StaffX.getPlugin().getConfig().get("messages.staffchat").toString();
			scMsg = scMsg.replace("%sender%", p.getName());
			scMsg = scMsg.replace("%message%", e.getMessage());
			scMsg = ChatColor.translateAlternateColorCodes('&', scMsg);
			for(Player tar : Bukkit.getOnlinePlayers()){
				if(tar.hasPermission("staffx.sc")){
					tar.sendMessage(prefix()+scMsg);
				}
			}
			// Cancelling keeps the message out of public chat, so it reaches only staff.
			e.setCancelled(true);
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if(cmd.getName().equalsIgnoreCase("sc")){
			if(sender.hasPermission("staffx.sc")){
				if(args.length > 0){
					String scMsg = StaffX.getPlugin().getConfig().get("messages.staffchat").toString();
					scMsg = scMsg.replace("%sender%", sender.getName());

					// Rejoins args with single spaces, e.g. ["hi","all"] becomes "hi all"; the
					// empty check only avoids a leading space.
					String msg = "";
					for(String str : args){
						if(msg.equals("")){
							msg = str;
						} else{
							msg = msg + " " + str;
						}
					}

					scMsg = scMsg.replace("%message%", msg);
					scMsg = ChatColor.translateAlternateColorCodes('&', scMsg);
					for(Player tar : Bukkit.getOnlinePlayers()){
						if(tar.hasPermission("staffx.sc")){
							tar.sendMessage(prefix()+scMsg);
						}
					}
				} else{
					sender.sendMessage(prefix()+ChatColor.RED+"Usage: /sc (message...)");
				}
			} else{
				sender.sendMessage(prefix()+noperm());
			}
		} else if(cmd.getName().equalsIgnoreCase("sct")){
			if(sender.hasPermission("staffx.sc")){
				// The same command flips the state: a name already present means staff chat is on,
				// so it is removed.
				if(sct.contains(sender.getName())){
					sct.remove(sender.getName());
					sender.sendMessage(prefix()+ChatColor.RED+"Toggled staffchat off");
				} else{
					sct.add(sender.getName());
					sender.sendMessage(prefix()+ChatColor.GREEN+"Toggled staffchat on");
				}
			} else{
				sender.sendMessage(prefix()+noperm());
			}
		}

		return true;
	}
}
