/*
 * Stops chat from players who must still log in: for a holder of logincodes.login whose
 * playersloggedin.<uuid> config flag is not true, a missing key included, the message is cancelled
 * and the no-chat text is sent back with & as § and %name% as their name.
 */
package me.calteDor.codes.listeners;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
    private Main plugin;

    public ChatEvent(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        if (player.hasPermission("logincodes.login")) {
            if (!plugin.getConfig().getBoolean("playersloggedin." + player.getUniqueId())) {
                e.setCancelled(true);
                player.sendMessage(plugin.getConfig().getString("no-chat").replaceAll("&", "§").replaceAll("%name%", player.getName()));
            }
        }
    }

}
