/*
 * Holds players in place until they log in by cancelling the move of anyone with logincodes.login
 * whose playersloggedin.<uuid> config flag is not true; players without the permission are never
 * checked against the config.
 */
package me.calteDor.codes.listeners;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveEvent implements Listener {
    private Main plugin;

    public MoveEvent(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        if (player.hasPermission("logincodes.login")) {
            if (!plugin.getConfig().getBoolean("playersloggedin." + player.getUniqueId())) {
                e.setCancelled(true);
            }
        }
    }

}
