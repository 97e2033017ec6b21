/*
 * Handles /setlogin <old> <new>, which lets a player replace their own stored code under
 * "database.<uuid>" after giving the old one. On success it stores the new code and saves. On a
 * wrong old code it sends the login-fail message and changes nothing.
 */
package me.calteDor.codes.commands;

import me.calteDor.codes.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetLogin implements CommandExecutor {

	private Main plugin;
	
	public SetLogin(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("setlogin").setExecutor(this);
	}
	
	//this will set players login code.
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			sender.sendMessage("§4Error: §cOnly players can use this command!");
			return true;
		}
		
		Player player = (Player) sender;
		
		if (player.hasPermission("logincodes.setlogin")) {
			if (args.length == 2) {
				// The old code must match exactly, case included. If no code is stored yet, any
				// old value passes; for example, "/setlogin x abc" from a new player stores "abc".
				if (args[0].equals(plugin.getConfig().getString("database."+player.getUniqueId())) || plugin.getConfig().getString("database."+player.getUniqueId()) == null) {
					plugin.getConfig().set("database."+player.getUniqueId(), args[1]);
					// The set-code-success template receives both codes, so the player sees the
					// old and new value echoed back.
					player.sendMessage(plugin.getConfig().getString("set-code-success").replaceAll("&", "§").replace("%newcode%", args[1]).replace("%code%", args[0]).replaceAll("%name%", player.getName()));
					plugin.saveConfig();
				} else {
					player.sendMessage(plugin.getConfig().getString("login-fail").replaceAll("&", "§").replaceAll("%name%", player.getName()));
				}	
			} else {
				player.sendMessage("§4Usage: §c/setlogin <old code> <new code>");
			}
		} else {
			player.sendMessage("§4You don't have permission!");
		}
		
		return true;
	}

}
