/*
 * Blocks chat commands for players who hold the logincodes.login permission and whose
 * playersloggedin entry for their UUID is not true, letting only /login through and sending the
 * configured no-commands message.
 */
package me.calteDor.codes.listeners;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandEvent implements Listener {
    private Main plugin;

    public CommandEvent(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        if (player.hasPermission("logincodes.login")) {
            if (!plugin.getConfig().getBoolean("playersloggedin." + player.getUniqueId())) {
                // Only the first space-separated word is compared, ignoring case, so "/LOGIN 1234"
                // passes while "/loginx" is cancelled.
                if (!e.getMessage().split(" ", 2)[0].equalsIgnoreCase("/login")) {
                    e.setCancelled(true);
                    player.sendMessage(plugin.getConfig().getString("no-commands").replaceAll("&", "§").replaceAll("%name%", e.getPlayer().getName()));
                }
            }
        }
    }

}
