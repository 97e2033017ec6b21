/*
 * Cancels every inventory click by a holder of logincodes.login whose playersloggedin.<uuid> flag
 * in the config is not true, so their items stay put until login; constructing the listener also
 * registers it, so each instance adds one more handler.
 */
package me.calteDor.codes.listeners;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryEvent implements Listener {
    private Main plugin;

    public InventoryEvent(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        if (player.hasPermission("logincodes.login")) {
            if (!plugin.getConfig().getBoolean("playersloggedin." + player.getUniqueId())) {
                e.setCancelled(true);
            }
        }
    }

}
