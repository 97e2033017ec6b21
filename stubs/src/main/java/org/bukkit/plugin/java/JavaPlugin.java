// Stand-in for the Bukkit API, not the real one: only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private File dataFolder;
	private ClassLoader loader;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the server that loads the plugin, before onEnable. */
	public final void init(File dataFolder, ClassLoader loader, Map<String, PluginCommand> commands) {
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}

	public void saveDefaultConfig() {
		if (configFile().exists()) {
			return;
		}
		try (InputStream in = loader.getResourceAsStream("config.yml")) {
			dataFolder.mkdirs();
			// Without a bundled config.yml this throws NullPointerException, where Bukkit throws
			// IllegalArgumentException.
			Files.copy(in, configFile().toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream defaults = loader.getResourceAsStream("config.yml")) {
				config = new FileConfiguration(configFile(), defaults);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** The next getConfig reads config.yml again. */
	public void reloadConfig() {
		// Bukkit reads the file inside reloadConfig itself; here the read waits for the next
		// getConfig.
		config = null;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
