/*
 * Handles /logout in two forms. With no argument the player clears their own
 * "playersloggedin.<uuid>" flag. With one name, a player holding logoutothers clears another
 * online player's flag. Both paths save the config at once and stop item pickup, undoing what a
 * successful /login turns on. The logged-out message fills %code% from the stored code, or from
 * the first-join code when none is stored.
 */
package me.calteDor.codes.commands;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Logout implements CommandExecutor {

	private Main plugin;
	
	public Logout(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("logout").setExecutor(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			sender.sendMessage("§4Error: §cOnly players can use this command!");
			return true;
		}
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("logincodes.login")) {
			player.sendMessage("§4You don't have permission!");
			return true;
		}
		
		// The argument count picks the branch: 0 logs out the sender, 1 logs out a named player,
		// and any other count only prints usage suited to the sender's permissions.
		if (args.length == 0) {
			
			// A missing key reads as false, so a player who never logged in gets the error below
			// instead.
			if (plugin.getConfig().getBoolean("playersloggedin."+player.getUniqueId())) {
				plugin.getConfig().set("playersloggedin."+player.getUniqueId(), false);
				plugin.saveConfig();
				player.setCanPickupItems(false);
				// The %code% fallback to "first-join-code" matches the code /login would store for
				// a player who has none.
				player.sendMessage(
						plugin.getConfig().getString("logged-out-message")
						.replaceAll("&", "§")
						.replaceAll("%name%", player.getName())
						.replace("%code%", plugin.getConfig().getString("database." + player.getUniqueId(), plugin.getConfig().getString("first-join-code")))
						);
			} else {
				player.sendMessage("§4Error: §cYou are not logged in. Use /login <password> to log in.");
			}
			
		} else if (args.length == 1) {
			
			if (player.hasPermission("logincodes.logoutothers")) {
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if (target == null) {
					player.sendMessage("§4Error: §cPlayer is not online.");
					return true;
				}
				
				if (plugin.getConfig().getBoolean("playersloggedin."+target.getUniqueId())) {
					plugin.getConfig().set("playersloggedin."+target.getUniqueId(), false);
					plugin.saveConfig();
					target.setCanPickupItems(false);
					// When the named target is the sender, they get the usual logged-out message
					// and return early, skipping the two notices below.
					if (player.getName() == target.getName()) {
						player.sendMessage(
								plugin.getConfig().getString("logged-out-message")
								.replaceAll("&", "§")
								.replaceAll("%name%", player.getName())
								.replace("%code%", plugin.getConfig().getString("database." + player.getUniqueId(), plugin.getConfig().getString("first-join-code")))
								);
						return true;
					}
					player.sendMessage("§a"+target.getName()+" has been logged out.");
					target.sendMessage("§cYou have been logged out by "+player.getName()+".");
					
				} else {
					// The target's flag is already false or unset, so nothing is changed or saved.
					player.sendMessage("§4Error: §c"+target.getName()+" is already logged out.");
				}
				
			} else {
				player.sendMessage("§4You don't have permission to log others out!");
			}
			
		} else {
			if (player.hasPermission("logincodes.logoutothers")) {
				player.sendMessage("§4Usage: §c/logout§7 or §c/logout <player>");
			} else {
				player.sendMessage("§4Usage: §c/logout");
			}
			
		}
		
		
		return true;
	}

}
