// The stand-in server's console. "java -jar standin.jar [Vault] <plugin jar>..." loads the plug-ins
// (Vault first when named) and enables them, then reads one console line at a time from standard input
// until "stop" or the end of input, and disables them. Tests drive it in-process the same way.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class Console {
	private static final List<String> PLAYER_LINES = Arrays.asList("gamemode", "cmd", "tab", "hold", "select", "place",
			"break", "leftclick", "rightclick", "step", "move", "fly", "click", "close", "chat", "die", "money", "status", "inv");
	private final Server server;
	private final World world;

	public Console(PrintStream out, boolean vault, ClassLoader... plugins) throws Exception {
		server = new Server(out);
		world = server.getWorlds().get(0);
		if (vault) {
			server.getPluginManager().add(new Vault(), new PluginDescriptionFile("Vault", "1.7.3", Vault.class.getName()), Vault.class.getClassLoader());
		}
		for (ClassLoader loader : plugins) {
			server.getPluginManager().load(loader);
		}
		server.getPluginManager().enablePlugins();
	}

	public static void main(String[] args) throws Exception {
		List<ClassLoader> plugins = new ArrayList<>();
		for (String arg : args) {
			if (!arg.equalsIgnoreCase("Vault")) {
				plugins.add(new URLClassLoader(new URL[] { new File(arg).toURI().toURL() }, Console.class.getClassLoader()));
			}
		}
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Console console = new Console(out, Arrays.asList(args).stream().anyMatch("Vault"::equalsIgnoreCase), plugins.toArray(new ClassLoader[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && console.line(line)) {
		}
		if (line == null) {
			console.line("stop");
		}
		System.exit(0);
	}

	/** Does one console line; false once the server has stopped. */
	public boolean line(String text) {
		String[] words = text.trim().split("\\s+");
		if (words[0].isEmpty() || words[0].startsWith("#")) {
			return true;
		}
		try {
			if (words[0].equals("stop")) {
				server.getPluginManager().disablePlugins();
				return false;
			} else if (words[0].equals("console")) {
				command(server.getConsoleSender(), ("cmd " + text.trim()).split("\\s+"));
			} else if (PLAYER_LINES.contains(words[0])) {
				player(words, text.trim().split("\\s+", 3));
			} else {
				server(words);
			}
		} catch (RuntimeException e) {
			server.print("[server] cannot do \"" + text.trim() + "\": " + e);
		}
		return true;
	}

	private void server(String[] words) {
		switch (words[0]) {
		case "join":
			server.join(words[1]);
			break;
		case "op":
			server.op(words[1]);
			break;
		case "perm":
			server.grant(words[1], words[2]);
			break;
		case "wait":
			server.getScheduler().tick(Long.parseLong(words[1]));
			break;
		case "block":
			server.print("[block] " + block(words, 1).getLocation() + " " + block(words, 1).getType());
			break;
		case "recipes":
			for (Iterator<ShapedRecipe> recipes = server.recipeIterator(); recipes.hasNext();) {
				ShapedRecipe recipe = recipes.next();
				StringBuilder ingredients = new StringBuilder();
				for (Map.Entry<Character, Material> ingredient : recipe.getIngredientMap().entrySet()) {
					ingredients.append(" ").append(ingredient.getKey()).append("=").append(ingredient.getValue());
				}
				server.print("[recipe] shape [" + String.join("|", recipe.getShape()) + "]" + ingredients + " result " + describe(recipe.getResult()));
			}
			break;
		default:
			server.print("[server] unknown line: " + String.join(" ", words));
		}
	}

	private void player(String[] words, String[] rest) {
		Player player = null;
		for (Player online : server.getOnlinePlayers()) {
			player = online.getName().equalsIgnoreCase(words[1]) ? online : player;
		}
		if (player == null) {
			throw new IllegalArgumentException(words[1] + " is not online");
		}
		PlayerInventory inventory = player.getInventory();
		ItemStack hand = player.getItemInHand();
		switch (words[0]) {
		case "gamemode":
			player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
			break;
		case "cmd":
		case "tab":
			command(player, words);
			break;
		case "hold":
			inventory.setItem(inventory.getHeldItemSlot(), new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
			break;
		case "select":
			inventory.setHeldItemSlot(Integer.parseInt(words[2]));
			break;
		case "place":
			if (hand.getType() == Material.AIR) {
				throw new IllegalStateException(player.getName() + " holds nothing");
			}
			// The event fires before the block is set, whereas in Bukkit the block is already
			// placed when listeners run; the item is also used up in every game mode, while
			// creative play in the game keeps it.
			BlockPlaceEvent place = call(new BlockPlaceEvent(block(words, 2), hand, player));
			if (!place.isCancelled()) {
				place.getBlockPlaced().setType(hand.getType());
				hand.setAmount(hand.getAmount() - 1);
				inventory.setItem(inventory.getHeldItemSlot(), hand.getAmount() > 0 ? hand : null);
			}
			break;
		case "break":
			Block block = block(words, 2);
			Material broken = block.getType();
			BlockBreakEvent breaking = call(new BlockBreakEvent(block, player));
			if (!breaking.isCancelled()) {
				// One item of the broken material drops whatever the game mode or tool, unlike the
				// game, where creative play drops nothing and some blocks, such as stone, drop
				// another item.
				block.setType(Material.AIR);
				if (breaking.isDropItems() && broken != Material.AIR) {
					world.dropItem(block.getLocation(), new ItemStack(broken));
				}
			}
			break;
		case "leftclick":
		case "rightclick":
		case "step":
			boolean onBlock = words.length > 4;
			Action action = words[0].equals("step") ? Action.PHYSICAL
					: Action.valueOf(words[0].replace("click", "_click_").toUpperCase() + (onBlock ? "BLOCK" : "AIR"));
			PlayerInteractEvent interact = call(new PlayerInteractEvent(player, action, hand.getType() == Material.AIR ? null : hand, onBlock ? block(words, 2) : null));
			if (words[0].equals("rightclick") && !interact.isCancelled() && hand.getType().name().endsWith("_BOOTS") && inventory.getBoots() == null) {
				inventory.setBoots(hand);
				inventory.setItem(inventory.getHeldItemSlot(), null);
			}
			break;
		case "move":
			Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			if (!call(new PlayerMoveEvent(player, player.getLocation(), to)).isCancelled()) {
				player.teleport(to);
			}
			break;
		case "fly":
			if (!player.getAllowFlight()) {
				server.print("[server] " + player.getName() + " may not fly");
			} else if (!call(new PlayerToggleFlightEvent(player, !player.isFlying())).isCancelled()) {
				player.setFlying(!player.isFlying());
			}
			break;
		case "click":
			click(player, Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right"));
			break;
		case "close":
			player.closeInventory();
			break;
		case "chat":
			// Always "<name> text" to everyone, whereas Bukkit formats with the event's format and
			// display name and sends only to its recipients.
			if (!call(new PlayerChatEvent(player, rest[2])).isCancelled()) {
				server.broadcastMessage("<" + player.getName() + "> " + rest[2]);
			}
			break;
		case "die":
			call(new PlayerDeathEvent(player));
			break;
		case "money":
			Economy economy = economy();
			economy.withdrawPlayer(player.getName(), economy.getBalance(player.getName()));
			economy.depositPlayer(player.getName(), Double.parseDouble(words[2]));
			break;
		case "status":
			status(player);
			break;
		case "inv":
			InventoryView view = player.getOpenInventory();
			if (guiOpen(player)) {
				server.print("[inv] " + player.getName() + " gui " + view.getTitle());
				print(player.getName() + " gui ", view.getTopInventory());
			}
			print(player.getName() + " ", inventory);
			if (player.getItemOnCursor().getType() != Material.AIR) {
				server.print("[inv] " + player.getName() + " cursor " + describe(player.getItemOnCursor()));
			}
			break;
		}
	}

	private <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	private Economy economy() {
		RegisteredServiceProvider<Economy> economy = server.getServicesManager().getRegistration(Economy.class);
		if (economy == null) {
			throw new IllegalStateException("Vault is not loaded");
		}
		return economy.getProvider();
	}

	/** Runs the command the player or the console typed, or prints its completions; "" is an empty argument. */
	private void command(CommandSender sender, String[] words) {
		Command command = server.getPluginCommand(words[2]);
		String label = words[2].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 3, words.length);
		try {
			if (words[0].equals("cmd") && command == null) {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			} else if (words[0].equals("cmd")) {
				command.execute(sender, label, args);
			} else {
				args = args.length == 0 ? new String[] { "" } : args;
				Arrays.asList(args).replaceAll(arg -> arg.equals("\"\"") ? "" : arg);
				server.print("[tab] " + (command == null ? "" : String.join(" ", command.tabComplete(sender, label, args))));
			}
		} catch (Throwable thrown) {
			server.report("Unhandled exception in command '" + label + "' of " + command.getPlugin().getDescription().getName(), thrown);
		}
	}

	/**
	 * With a GUI open, its slots come first, then the player's own (9-35, then the hotbar), as in the
	 * game's view; with none, the slot is the player's inventory slot. Unless the click is cancelled,
	 * the cursor and the slot swap.
	 */
	private void click(Player player, int number, boolean right) {
		InventoryView view = player.getOpenInventory();
		Inventory top = view.getTopInventory();
		boolean gui = guiOpen(player);
		Inventory clicked = gui && number < top.getSize() ? top : player.getInventory();
		int slot = number;
		if (gui && clicked != top) {
			slot = number - top.getSize() < 27 ? number - top.getSize() + 9 : number - top.getSize() - 27;
		}
		ItemStack current = clicked.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, view, slot, gui ? number : number + top.getSize(), right,
				current == null ? new ItemStack(Material.AIR) : current);
		// Always a plain swap: same items are not merged and a right click does not split a stack,
		// unlike the game; the right flag only reaches the event.
		if (!call(event).isCancelled()) {
			ItemStack cursor = player.getItemOnCursor();
			player.setItemOnCursor(current);
			clicked.setItem(slot, cursor);
		}
	}

	/** Whether a GUI is open, not the player's own crafting grid. */
	private static boolean guiOpen(Player player) {
		return !player.getOpenInventory().getTitle().equals("Crafting");
	}

	private void status(Player player) {
		String name = player.getName();
		RegisteredServiceProvider<Economy> economy = server.getServicesManager().getRegistration(Economy.class);
		server.print("[status] " + name + " at " + player.getLocation() + " " + player.getGameMode() + " allow-flight " + player.getAllowFlight()
				+ " flying " + player.isFlying() + " fly-speed " + player.getFlySpeed()
				+ (economy == null ? "" : " balance " + Location.number(economy.getProvider().getBalance(name))));
		for (PotionEffect effect : player.getActivePotionEffects()) {
			server.print("[status] " + name + " effect " + effect.getType().getName() + " " + effect.getAmplifier());
		}
		Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			server.print("[status] " + name + " sidebar " + sidebar.getDisplayName());
			sidebar.getScores().entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
					.forEach(line -> server.print("[status] " + name + " " + line.getValue() + " " + line.getKey()));
		}
	}

	private void print(String prefix, Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				server.print("[inv] " + prefix + slot + " " + describe(inventory.getItem(slot)));
			}
		}
	}

	private static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		return item.getType() + " x" + item.getAmount() + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
				+ (meta.hasLore() ? " lore " + String.join(" | ", meta.getLore()) : "") + " damage " + item.getDurability();
	}
}
