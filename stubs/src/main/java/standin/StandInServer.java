// Stand-in for the Minecraft server that loads a Bukkit plugin, not the real one: it loads the
// plugin named on the command line and turns lines from standard input into joins, commands and events.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ConsoleCommandSender {

	private final File folder;
	private final PrintStream out;
	private final Map<String, Online> online = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, String> permissionDefaults = new HashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	private StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	/** java -jar stand-in.jar plugin.jar, run in the server folder. */
	public static void main(String[] args) throws Exception {
		run(new File("."), new File(args[0]), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
	}

	/** Loads and enables the plugin (a jar or a folder of classes), then runs the lines until stop. */
	public static void run(File folder, File pluginFile, BufferedReader in, PrintStream out) throws Exception {
		StandInServer server = new StandInServer(folder, out);
		Bukkit.setServer(server);
		Plugin plugin = server.load(pluginFile);
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.handle(line.trim());
			} catch (Exception e) {
				out.println("Exception: " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
		}
		plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	private Plugin load(File pluginFile) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of()))
				.forEach((name, command) -> commands.put(name.toLowerCase(), new PluginCommand((String) command.get("usage"))));
		((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
				.forEach((node, permission) -> permissionDefaults.put(node, String.valueOf(permission.getOrDefault("default", "op"))));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")), loader, commands);
		return plugin;
	}

	private void handle(String line) throws Exception {
		if (line.startsWith("/")) {
			dispatch(this, line);
			return;
		}
		String[] words = line.split(" ", 2);
		String verb = words[0];
		String rest = words.length > 1 ? words[1].trim() : "";
		if (verb.equals("join")) {
			join(rest);
		} else if (verb.equals("op")) {
			ops.add(rest.toLowerCase());
			out.println(rest + " is now an operator");
		} else if (!verb.endsWith(":") && !List.of("quit", "pickup", "move", "click").contains(verb)) {
			out.println("Unknown line: " + line);
		} else {
			boolean typed = verb.endsWith(":");
			String name = typed ? verb.substring(0, verb.length() - 1) : rest;
			Online player = online.get(name.toLowerCase());
			if (player == null) {
				out.println("Unknown player: " + name);
			} else if (typed && rest.startsWith("/")) {
				if (passes(new PlayerCommandPreprocessEvent(player, rest), "command of " + name)) {
					dispatch(player, rest);
				}
			} else if (typed) {
				if (passes(new AsyncPlayerChatEvent(player), "chat of " + name)) {
					for (Online each : online.values()) {
						each.sendMessage("<" + player.getName() + "> " + rest);
					}
				}
			} else if (verb.equals("quit")) {
				// Quit only drops the player; no event is called, unlike a real server, which
				// fires PlayerQuitEvent.
				online.remove(name.toLowerCase());
				out.println(name + " left the game");
			} else if (verb.equals("pickup")) {
				out.println(name + (player.canPickupItems ? " can" : " cannot") + " pick up items");
			} else if (passes(verb.equals("move") ? new PlayerMoveEvent(player) : new InventoryClickEvent(player), verb + " of " + name)) {
				out.println(verb + " of " + name + " went through");
			}
		}
	}

	/** Calls the event and says so when a listener cancelled it. */
	private boolean passes(Event event, String what) throws Exception {
		callEvent(event);
		if (((Cancellable) event).isCancelled()) {
			out.println(what + " cancelled");
			return false;
		}
		return true;
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.substring(1).trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			out.println("Unknown command: " + line);
			return;
		}
		if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The executor runs with no permission check, and a false result sends the usage text
			// as is; Bukkit tests the command's permission first and replaces <command> in the
			// usage with the label.
			sender.sendMessage(command.getUsage());
		}
	}

	private void join(String name) throws Exception {
		if (online.containsKey(name.toLowerCase())) {
			out.println(name + " is already online");
			return;
		}
		Path known = folder.toPath().resolve("players.txt");
		// Having played before is decided by the exact name in players.txt, not by the player's
		// saved data as on a real server.
		boolean playedBefore = Files.exists(known) && Files.readAllLines(known).contains(name);
		if (!playedBefore) {
			Files.write(known, List.of(name), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		Online player = new Online(name, playedBefore);
		online.put(name.toLowerCase(), player);
		out.println(name + " joined the game");
		callEvent(new PlayerJoinEvent(player));
	}

	private void callEvent(Event event) throws Exception {
		for (Map.Entry<Listener, Method> handler : handlers) {
			// Handlers run in registration order; there are no event priorities and no
			// ignoreCancelled option as in Bukkit.
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				handler.getValue().invoke(handler.getKey(), event);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}

	/** A node that plugin.yml declares follows its default; one it does not declare is for operators. */
	private boolean allows(String node, boolean op) {
		String given = permissionDefaults.getOrDefault(node, "op");
		// Only the spellings true, op and not op grant anything; Bukkit also accepts aliases such
		// as notop and !op.
		return given.equals("true") || given.equals("op") && op || given.equals("not op") && !op;
	}

	@Override
	public Player getPlayer(String name) {
		// This is an exact, case-insensitive lookup; Bukkit's getPlayer also matches a name
		// prefix.
		return online.get(name.toLowerCase());
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[console] " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	private class Online implements Player {

		private final String name;
		private final boolean playedBefore;
		private boolean canPickupItems = true;

		Online(String name, boolean playedBefore) {
			this.name = name;
			this.playedBefore = playedBefore;
		}

		@Override
		public String getName() {
			return name;
		}

		/** The offline-mode id, made from the name. */
		@Override
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public boolean hasPermission(String node) {
			return allows(node, ops.contains(name.toLowerCase()));
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public void sendTitle(String title, String subtitle) {
			out.println("[" + name + "] title: " + title + " / " + subtitle);
		}

		@Override
		public void setCanPickupItems(boolean pickup) {
			canPickupItems = pickup;
		}

		@Override
		public boolean hasPlayedBefore() {
			return playedBefore;
		}
	}
}
