/*
 * Handles /setplayerlogin <player> <code>, which lets a holder of setotherslogin write any code
 * for another online player under "database.<uuid>" and save it. A player sender cannot target
 * themself, and targets holding privatelogin are refused. Success and the early error exits return
 * true. Usage and permission failures return false, so Bukkit also prints the command's usage.
 */
package me.calteDor.codes.commands;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetPlayerLogin implements CommandExecutor {

	private Main plugin;

	public SetPlayerLogin(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("setplayerlogin").setExecutor(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender.hasPermission("logincodes.setotherslogin")) {

			if(args.length == 2) {
				
				Player target = Bukkit.getServer().getPlayer(args[0]);

				if (target == null) {
					sender.sendMessage("§4Error: §cPlayer is not online.");
					return true;
				}
				
				// Only player senders are compared with the target; the console has no player
				// entry to match.
				if (sender instanceof Player && sender.getName() == target.getName()) {
					sender.sendMessage("§4Error: §cYou cannot set your own login using this command!");
					return true;
				}
				
				// The target's privatelogin permission overrides the sender's setotherslogin, the
				// same guard /getlogin applies.
				if (target.hasPermission("logincodes.privatelogin")) {
					sender.sendMessage("§4Error: §cYou cannot set this player's login code!");
					return true;
				}

				// The new code is stored exactly as typed. It is shown to the sender and to the
				// target, who is told the sender's name or "an operator".
				plugin.getConfig().set("database."+target.getUniqueId(), args[1]);
				plugin.saveConfig();
				sender.sendMessage("§a"+target.getName()+"'s login password has been set to "+args[1]);
				if (sender instanceof Player) {
					target.sendMessage("§c§lYour login password has been set to "+args[1]+ " by "+sender.getName()+".");
				} else {
					target.sendMessage("§c§lYour login password has been set to "+args[1]+ " by an operator.");
				}
				return true;
				
			} else {
				sender.sendMessage("§4Usage: §c/setplayerlogin <player> <new password>");
			}	

		} else {
			sender.sendMessage("§4You don't have permission!");
		}

		return false;
	}

}
