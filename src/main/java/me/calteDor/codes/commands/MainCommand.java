/*
 * Handles /logincodes. With no argument or "info" it lists the plugin's commands, with "reload" it
 * reloads the config, and anything else is reported as unknown. Every branch needs the info
 * permission. Without it the method returns false, which makes Bukkit also show the command's
 * usage.
 */
package me.calteDor.codes.commands;

import me.calteDor.codes.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCommand implements CommandExecutor {

	private Main plugin;
	
	public MainCommand(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("logincodes").setExecutor(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (sender.hasPermission("logincodes.info")) {
			
			// && binds tighter than ||, so this is true for every form except no arguments or
			// exactly "info" (any case). For example, "reload" and "foo bar" both enter here.
			if (args.length != 0 && args.length != 1 || (args.length == 1 && !args[0].equalsIgnoreCase("info"))) {
				
				if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
					// The config is read back from disk, then copyDefaults and saveConfig write
					// any default keys that are missing from the file back into it.
					plugin.reloadConfig();
					plugin.getConfig().options().copyDefaults(true);
					plugin.saveConfig();
					sender.sendMessage("§aConfig reloaded.");
					return true;
				}
				
				sender.sendMessage("§cUnknown sub-command.");
				return true;
			}
			
			/*
			 * If the command is /logincodes or /logincodes info - they get info.
			 */
			
			sender.sendMessage("§b§lLoginCodes v1.2 by §3§lExampleDev");
			sender.sendMessage("§8- §a/login <password>§7 - Logs in");
			sender.sendMessage("§8- §a/logout§7 - Logs out if you were previously logged in.");
			sender.sendMessage("§8- §a/getlogin (player)§7 - Gets a player's password.");
			sender.sendMessage("§8- §a/setlogin <old password> <new password>§7 - Sets a new login.");
			sender.sendMessage("§8- §a/resetlogin <player>§7 - Reset a player's login.");
			sender.sendMessage("§8- §a/loginplayer <player>§7 - Log a player in.");
			sender.sendMessage("§8- §a/logout <player>§7 - Log a player out.");
			sender.sendMessage("§8- §a/setplayerlogin <player> <new password>§7 - Set a player's password");
			
			return true;
		} else {
			sender.sendMessage("§4You don't have permission!");
			return false;
		}
			
	}

}
