/*
 * On join, players holding logincodes.login get a stored code under database.<uuid> and, when they
 * must log in, a playersloggedin.<uuid> flag set to false, which is what CommandEvent checks
 * before blocking commands. First-time players and players with no stored code receive
 * first-join-code; returning players with a code are sent login prompts either on every join or
 * only when their flag is not already true, depending on logout-on-disconnect. Each branch that
 * changes the config saves it immediately.
 */
package me.calteDor.codes.listeners;

import me.calteDor.codes.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginEvent implements Listener {
    private Main plugin;

    public LoginEvent(Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        if (player.hasPermission("logincodes.login")) {
            // Read once and reused for both the first-join and the missing-code branches.
            String defaultcode = plugin.getConfig().getString("first-join-code");
            if (!player.hasPlayedBefore()) {
                //Player has not joined before
                plugin.getConfig().set("database." + player.getUniqueId(), defaultcode);
                plugin.getConfig().set("playersloggedin." + player.getUniqueId(), false);
                // Saved right away so the new code and logged-out flag are written to the config
                // file on disk, not only held in memory.
                plugin.saveConfig();
                player.sendMessage(plugin.getConfig().getString("first-join-message").replaceAll("&", "§").replaceAll("%name%", player.getName()));
            } else {
                if (plugin.getConfig().getString("database." + player.getUniqueId()) == null) {
                    //Player has joined before but has no stored code, so the default code is restored
                    plugin.getConfig().set("database." + player.getUniqueId(), defaultcode);
                    plugin.getConfig().set("playersloggedin." + player.getUniqueId(), false);
                    plugin.saveConfig();
                    // The code is inserted with replace rather than replaceAll, so it is taken
                    // literally; with replaceAll a code containing $ or a backslash would be read
                    // as a replacement pattern.
                    player.sendMessage(plugin.getConfig().getString("reset-code").replaceAll("&", "§").replace("%firstjoincode%", defaultcode).replaceAll("%name%", player.getName()));
                    player.sendTitle(plugin.getConfig().getString("login-title-message").replaceAll("&", "§").replaceAll("%name%", player.getName()), plugin.getConfig().getString("login-subtitle-message").replaceAll("&", "§").replaceAll("%name%", player.getName()));
                } else {
                    // When true, the flag is reset to false on every join, so a player logged in
                    // last session must log in again.
                    if (plugin.getConfig().getBoolean("logout-on-disconnect")) {
                        //"logout-on-disconnect" is enabled, so the player must log in again on every join
                        player.sendMessage(plugin.getConfig().getString("login-message").replaceAll("&", "§").replaceAll("%name%", player.getName()));
                        player.sendTitle(plugin.getConfig().getString("login-title-message").replaceAll("&", "§").replaceAll("%name%", player.getName()), plugin.getConfig().getString("login-subtitle-message").replaceAll("&", "§").replaceAll("%name%", player.getName()));
                        player.setCanPickupItems(false);
                        plugin.getConfig().set("playersloggedin." + player.getUniqueId(), false);
                        plugin.saveConfig();
                    } else {
                        // A player whose flag is still true from an earlier session gets no prompt
                        // and keeps full access.
                        if (!plugin.getConfig().getBoolean("playersloggedin." + player.getUniqueId())) {
                            //"logout-on-disconnect" is disabled, so only players not still logged in must log in
                            player.sendMessage(plugin.getConfig().getString("login-message").replaceAll("&", "§").replaceAll("%name%", player.getName()));
                            player.sendTitle(plugin.getConfig().getString("login-title-message").replaceAll("&", "§").replaceAll("%name%", player.getName()), plugin.getConfig().getString("login-subtitle-message").replaceAll("&", "§").replaceAll("%name%", player.getName()));
                            player.setCanPickupItems(false);
                            plugin.getConfig().set("playersloggedin." + player.getUniqueId(), false);
                            plugin.saveConfig();
                        }
                    }

                }
            }
        }
    }


}
