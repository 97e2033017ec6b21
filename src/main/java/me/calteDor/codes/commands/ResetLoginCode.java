/*
 * Handles /resetlogin, which sets an online player's stored code under "database.<uuid>" back to
 * the configured "first-join-code" and saves the config. It then tells both the sender and the
 * target the new value. Only the resetlogin permission is checked, and the target's logged-in flag
 * is left as it is.
 */
package me.calteDor.codes.commands;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetLoginCode implements CommandExecutor {

	private Main plugin;

	public ResetLoginCode(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("resetlogin").setExecutor(this);
	}


	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender.hasPermission("logincodes.resetlogin")) {

			if(args.length == 1) {
				Player target = Bukkit.getServer().getPlayer(args[0]);

				if (target == null) {
					sender.sendMessage("§4Error: §cPlayer is not online.");
					return true;
				}

				// The code string is stored as it is now, so a later change to "first-join-code"
				// does not alter codes already reset.
				plugin.getConfig().set("database."+target.getUniqueId(), plugin.getConfig().getString("first-join-code"));
				plugin.saveConfig();
				sender.sendMessage("§a"+target.getName()+"'s password has been reset! §7("+plugin.getConfig().getString("first-join-code")+")");
				// The console and other non-player senders are named to the target as "an
				// operator" rather than by name.
				if (sender instanceof Player) {
					target.sendMessage("§c§lYour login password has been reset by "+sender.getName()+"! §7(Set to "+plugin.getConfig().getString("first-join-code")+")");
				} else {
					target.sendMessage("§c§lYour login password has been reset by an operator! §7(Set to "+plugin.getConfig().getString("first-join-code")+")");
				}
				
			} else {
				sender.sendMessage("§4Usage: §c/resetlogin <player>");
			}	

		} else {
			sender.sendMessage("§4You don't have permission!");
		}

		return true;
	}

}
