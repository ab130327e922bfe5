// Stand-in for the Minecraft server: one world, the online players with their operator status and
// permissions, the plug-ins' commands, services, scoreboards and recipes. What a player, the console or
// the world would show, it prints as one line.
package org.bukkit;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.TickScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final TickScheduler scheduler = new TickScheduler(this);
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public synchronized void print(String line) {
		out.println(ChatColor.stripColor(line));
	}

	public void report(String what, Throwable thrown) {
		StringWriter trace = new StringWriter();
		thrown.printStackTrace(new PrintWriter(trace));
		print("[server] " + what);
		for (String line : trace.toString().split("\\R")) {
			print("[server] " + line);
		}
	}

	public String getName() {
		return "StandIn";
	}

	public String getBukkitVersion() {
		return System.getProperty("bukkit.version", "1.16.5-R0.1-SNAPSHOT");
	}

	public String getVersion() {
		return "StandIn (MC: " + getBukkitVersion().split("-")[0] + ")";
	}

	/**
	 * Always false in this stub, unlike a real server, where it follows the server's online-mode
	 * setting.
	 */
	public boolean getOnlineMode() {
		return false;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public TickScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	/**
	 * Only one world here, where a real server lists every loaded world.
	 */
	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(players.values());
	}

	/** The online player of that name, or else the one whose name starts with it and is the shortest. */
	public Player getPlayer(String name) {
		String lower = name.toLowerCase();
		Player found = players.get(lower);
		for (Player player : players.values()) {
			if (!players.containsKey(lower) && player.getName().toLowerCase().startsWith(lower)
					&& (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	public Player join(String name) {
		Player player = new Player(this, name, new Location(world, 0.5, 64, 0.5));
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void op(String name) {
		ops.add(name.toLowerCase());
	}

	public void grant(String name, String permission) {
		permissions.computeIfAbsent(name.toLowerCase(), k -> new HashSet<>()).add(permission.toLowerCase());
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	/**
	 * Operators pass every check in this stub, while in Bukkit a permission whose default is false
	 * is still denied to an operator who was not granted it.
	 */
	public boolean hasPermission(String name, String permission) {
		return isOp(name) || permissions.getOrDefault(name.toLowerCase(), Collections.emptySet()).contains(permission.toLowerCase());
	}

	public int broadcastMessage(String message) {
		print("[broadcast] " + message);
		return players.size();
	}

	public void addCommand(String label, Command command) {
		commands.putIfAbsent(label.toLowerCase(), command);
	}

	public Command getPluginCommand(String label) {
		return commands.get(label.toLowerCase());
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public Iterator<ShapedRecipe> recipeIterator() {
		return recipes.iterator();
	}
}
