/*
 * Handles /getlogin, which shows a stored code from "database.<uuid>": the caller's own with no
 * argument, or another online player's when one name is given. Viewing another player needs
 * getotherslogins as well as getlogins, and targets holding privatelogin stay hidden. Two or more
 * arguments, or a missing getlogins permission, fall through to return false, so Bukkit also
 * prints usage.
 */
package me.calteDor.codes.commands;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class getLogin implements CommandExecutor {

	private Main plugin;
	
	public getLogin(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("getlogin").setExecutor(this);
	}
	
	/*
	 * /getlogin requires the getlogins permission, and looking up someone else's login also requires getotherslogins.
	 */
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (sender.hasPermission("logincodes.getlogins")) {
			
			if (args.length == 0) {
				
				// The own-code form needs a player UUID, so the console can only use the one-name
				// form.
				if (!(sender instanceof Player)) {
					sender.sendMessage("§4Error: §cOnly players can use this command!");
					return true;
				}
				
				Player player = (Player) sender;
				player.sendMessage("§aYour login code is: "+ plugin.getConfig().getString("database."+player.getUniqueId()));
				return true;
				
			} else if (args.length == 1) {
				
				// This extra permission is checked only when a name is given; a sender's own code
				// needs just getlogins.
				if (!sender.hasPermission("logincodes.getotherslogins")) {
					sender.sendMessage("§4You don't have permission to get others' codes!");
					return true;
				}
				
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if (target == null) {
					sender.sendMessage("§4Error: §cPlayer is not online.");
					return true;
				}
				
				// This check comes after the online lookup, so an offline name gets "not online"
				// whether or not that player holds privatelogin.
				if(target.hasPermission("logincodes.privatelogin")) {
					sender.sendMessage("§4You don't have permission to see "+target.getName()+"'s login code!");
					return true;
				}
				
				
				sender.sendMessage("§a"+target.getName()+"'s login is "+plugin.getConfig().getString("database."+target.getUniqueId()));
				return true;
				
			}
			
		} else {
			sender.sendMessage("§4You don't have permission!");
		}
		
		// Reached when there are two or more arguments or the sender lacks getlogins.
		return false;
	}

}
