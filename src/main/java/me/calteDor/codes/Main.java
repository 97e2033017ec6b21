/*
 * Starts the plugin: on enable it writes the bundled default config if none exists, then builds
 * each command handler and listener, handing every constructor the plugin so all of them share one
 * config object. That config keeps stored codes under "database.<uuid>" and login flags under
 * "playersloggedin.<uuid>".
 */
package me.calteDor.codes;

import me.calteDor.codes.commands.Login;
import me.calteDor.codes.commands.LoginPlayer;
import me.calteDor.codes.commands.Logout;
import me.calteDor.codes.commands.MainCommand;
import me.calteDor.codes.commands.ResetLoginCode;
import me.calteDor.codes.commands.SetLogin;
import me.calteDor.codes.commands.SetPlayerLogin;
import me.calteDor.codes.commands.getLogin;
import me.calteDor.codes.listeners.ChatEvent;
import me.calteDor.codes.listeners.CommandEvent;
import me.calteDor.codes.listeners.InventoryEvent;
import me.calteDor.codes.listeners.LoginEvent;
import me.calteDor.codes.listeners.MoveEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {
		
		// Runs first so the config file and its default keys exist before any command can read
		// them.
		saveDefaultConfig();
		
		// Each command constructor registers itself as the executor of its command, so the server
		// keeps these objects reachable and no field here needs to.
		new MainCommand(this);
		new Login(this);
		new Logout(this);
		new SetLogin(this);
		new getLogin(this);
		new LoginPlayer(this);
		new SetPlayerLogin(this);
		new ResetLoginCode(this);
	
		new LoginEvent(this);
		new CommandEvent(this);
		new ChatEvent(this);
		new MoveEvent(this);
		new InventoryEvent(this);
		
		Bukkit.getConsoleSender().sendMessage("§aLoginCodes has enabled!");
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§aLoginCodes has been disabled.");
	}
}
