/*
 * Handles /loginplayer, which lets a sender with the loginothers permission mark an online player
 * as logged in. It sets "playersloggedin.<uuid>" to true and saves the config, checking no code.
 * That is the same flag /login sets after a correct code and /logout clears. A player sender must
 * be logged in first, while the console skips that check.
 */
package me.calteDor.codes.commands;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LoginPlayer implements CommandExecutor {

	private Main plugin;

	public LoginPlayer(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("loginplayer").setExecutor(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender.hasPermission("logincodes.loginothers")) {

			if(args.length == 1) {
				// Looks the target up by name, which gives null when no matching player is online.
				Player target = Bukkit.getServer().getPlayer(args[0]);

				if (target == null) {
					sender.sendMessage("§4Error: §cPlayer is not online.");
					return true;
				}
				
				if (sender instanceof Player) {
					Player player = (Player) sender;
					
					// This checks the sender's own flag, not the target's, so a player who is not
					// logged in cannot log in anyone.
					if (!plugin.getConfig().getBoolean("playersloggedin."+player.getUniqueId())) {
						sender.sendMessage("§4You cannot log in yourself!");
						return true;
					}
				}

				// A missing key reads as false, so a player who has never logged in counts as
				// logged out and gets the flag set here.
				if (!plugin.getConfig().getBoolean("playersloggedin."+target.getUniqueId())) {
					plugin.getConfig().set("playersloggedin."+target.getUniqueId(), true);
					plugin.saveConfig();
					sender.sendMessage("§a"+target.getName()+" has been logged in.");
					if (sender instanceof Player) {
						target.sendMessage("§aYou have been logged in by "+sender.getName());
					} else {
						target.sendMessage("§aYou have been logged in by an operator.");
					}
					
				} else {
					sender.sendMessage("§4Error: §c"+target.getName()+" is already logged in!");
				}
				
			} else {
				sender.sendMessage("§4Usage: §c/loginplayer <player>");
			}	
			
		} else {
			sender.sendMessage("§4You don't have permission!");
		}

		return true;
	}

}
