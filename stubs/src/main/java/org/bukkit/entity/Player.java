// Stand-in for Bukkit's Player: name, place, game mode, flight, potion effects, scoreboard, inventory,
// cursor and open view. Messages to the player are printed as [name] lines.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;
	private float flySpeed = 0.1f;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private Scoreboard scoreboard;
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack cursor = new ItemStack(Material.AIR);
	private final InventoryView crafting = new InventoryView(new Inventory(5, "Crafting"));
	private InventoryView view = crafting;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.scoreboard = server.getScoreboardManager().getMainScoreboard();
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return server.hasPermission(name, permission);
	}

	public boolean isOp() {
		return server.isOp(name);
	}

	public boolean isOnline() {
		return server.getOnlinePlayers().contains(this);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		// Moves at once without a teleport event, where Bukkit fires PlayerTeleportEvent first.
		this.location = location.clone();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/** As in the game: creative and spectator allow flight, survival and adventure take it away. */
	public void setGameMode(GameMode mode) {
		this.gameMode = mode;
		setAllowFlight(mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		this.allowFlight = flight;
		this.flying &= flight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		// No check that flight is allowed, unlike Bukkit, which throws when flying is turned on
		// while getAllowFlight() is false.
		this.flying = value;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float value) {
		if (value < -1 || value > 1) {
			throw new IllegalArgumentException(value + " is not between -1 and 1");
		}
		this.flySpeed = value;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
		server.print("[world] particle " + particle + " at " + location + " for " + name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The stack in the selected hotbar slot, or AIR. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public ItemStack getItemOnCursor() {
		return cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		this.cursor = item == null ? new ItemStack(Material.AIR) : item;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public InventoryView openInventory(Inventory inventory) {
		// No open or close events fire here, unlike Bukkit, which closes the current view and
		// fires them.
		this.view = new InventoryView(inventory);
		return view;
	}

	public void closeInventory() {
		this.view = crafting;
	}
}
