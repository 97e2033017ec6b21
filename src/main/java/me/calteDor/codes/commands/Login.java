package me.calteDor.codes.commands;

import me.calteDor.codes.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Login implements CommandExecutor {

	private Main plugin;
	
	public Login(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("login").setExecutor(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		if (!(sender instanceof Player)) {
			sender.sendMessage("§4Error: §cOnly players can run this command.");
			return true;
		}
		
		Player player = (Player) sender;
		
		if(player.hasPermission("logincodes.login")) {
			//this is when the player is logging in!
			//fetches dataobjects and checks if the command is correct.
			//if password isnt correct, we change the playersloggedin to false, compared to /logout.
			
			if (plugin.getConfig().getBoolean("playersloggedin."+player.getUniqueId())) {
				player.sendMessage("§cYou are already logged in. To log out, use /logout.");
				return true;
			}
			
			if (args.length == 1) {
				
				String password = plugin.getConfig().getString("database."+player.getUniqueId());
				
				if (password == null) {
					plugin.getConfig().set("database."+player.getUniqueId(), plugin.getConfig().getString("first-join-code"));
					plugin.saveConfig();
					player.sendMessage("§7You do not have a login code! Just created one: "+plugin.getConfig().getString("first-join-code"));
					password = plugin.getConfig().getString("first-join-code");
				}
				
				if (args[0].equals(password)) {
					
					//if the playerscode is correct, they have logged in!
					//change values in config and let them know they've logged in.
					player.sendMessage(plugin.getConfig().getString("login-success").replaceAll("&", "§").replaceAll("%name%", player.getName()));
					player.setCanPickupItems(true);
					plugin.getConfig().set("playersloggedin." + player.getUniqueId(), true);
					plugin.saveConfig();
					
				} else {
					//we have to make them retry!.
					player.sendMessage(plugin.getConfig().getString("login-fail").replaceAll("&", "§").replaceAll("%name%", player.getName()));
					plugin.getConfig().set("playersloggedin." + player.getUniqueId(), false);
					plugin.saveConfig();
				}
				
			} else {
				player.sendMessage("§4Usage: §c/login <code>");
			}
			
			
		} else {
			player.sendMessage("§4You don't have permission!");
		}
		
		return true;
		
	}

}
