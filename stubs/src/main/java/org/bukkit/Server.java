// Stand-in for the Bukkit API, not the real one: only the members this project calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	Player getPlayer(String name);

	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();
}
