/*
 * Runs the create/edit boots gui opened by Commands. Any click in an inventory whose title
 * contains "§2createboots: " is cancelled. The clicked item's display name, shaped "Label: value",
 * picks a handler, and that handler writes the next value back into a fixed slot of the player's
 * InventoryGui taken from InventoryManager.inventorys: material 0, speed 2, level 4, item name 6,
 * durability 8, durability toggle 26. Naming leaves the gui: the player is put in itemnamePlayers,
 * the next chat message becomes the name and the gui reopens. "Save Boots" closes the inventory
 * and passes the player to InventoryManager.saveBoots.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CreateAndEditBootsListener implements Listener {
	public void debug(String text) {
		Bukkit.broadcastMessage(text);
	}
	/**
	 * Players who clicked the item name button and are waiting to type it; PlayerChat removes each
	 * one after taking its message.
	 */
	ArrayList<Player> itemnamePlayers =new ArrayList<Player>();
	static FlyBoots plugin = FlyBoots.getInstance();
	
	@EventHandler
	public void inventoryClickEvent(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// The title is lowercased so that it matches the mixed-case "§2CreateBoots: " title set in
		// Commands.
		if (p.getOpenInventory().getTitle().toLowerCase().contains("§2createboots: ")) {
			// Cancelled before any checks, so no click can move items in or out of this gui.
			e.setCancelled(true);
			ItemStack item = e.getCurrentItem();
			if ((item != null) && (item.getType() != Material.AIR)) {
				if (item.getType() == InventoryManager.transform("GREEN_STAINED_GLASS_PANE")) return;
				ItemMeta meta = item.getItemMeta();
				// Setting buttons are recognized by a space in their name, which comes from the ":
				// " separator.
				if ((meta.getDisplayName() != null) && meta.getDisplayName().contains(" ")) {
					if (meta.getDisplayName().equalsIgnoreCase("§aSave Boots")) {
						p.closeInventory();
						InventoryManager.saveBoots(p);
						return;
					}
					// E.g. "§aSpeed: §73" splits into "§aSpeed" and "§73"; stripColor turns the
					// first into "Speed", and the value keeps its color code for the handler to
					// remove.
					String[] itemname = meta.getDisplayName().split(Pattern.quote(": "));
					String label = ChatColor.stripColor(itemname[0]);
					String arg = itemname[1];
					
					if (label.equalsIgnoreCase("material")) {
						material(p, arg);
					}else if (label.equalsIgnoreCase("speed")) {
						speed(p, arg);
					}else if (label.equalsIgnoreCase("level")) {
						level(p, arg);
					}else if (label.equalsIgnoreCase("itemname")) {
						itemname(p);
					}else if (label.equalsIgnoreCase("durability") && e.isLeftClick()) {
						durability(p, arg, "left");
					}else if (label.equalsIgnoreCase("durability") && e.isRightClick()) {
						durability(p, arg, "right");
					}else if (label.equalsIgnoreCase("durabilityenable")) {
						durabilityEnable(p, arg);
					}
				}
			}
		}
	}
	/**
	 * Cycles leather → chainmail → golden → iron → diamond, and on spigotv 15 or above diamond →
	 * netherite. Any other value, including the last one in the cycle, wraps back to leather.
	 * GOLD_BOOTS is accepted as well as GOLDEN_BOOTS.
	 */
	public void material(Player p, String arg) {
		InventoryGui gui = InventoryManager.inventorys.get(p);
		// Removes the §7 color code and uppercases so the value matches the switch cases.
		String mname = arg.replaceAll("§7", "").toUpperCase();
		if (BootsManager.spigotv < 15) {
			switch (mname) {
				case "LEATHER_BOOTS": gui.setMaterialAndName(InventoryManager.transform("CHAINMAIL_BOOTS"), 0, "§aMaterial: §7CHAINMAIL_BOOTS"); break;
				case "CHAINMAIL_BOOTS": gui.setMaterialAndName(InventoryManager.transform("GOLDEN_BOOTS"), 0, "§aMaterial: §7GOLDEN_BOOTS"); break;
				case "GOLD_BOOTS": gui.setMaterialAndName(InventoryManager.transform("IRON_BOOTS"), 0, "§aMaterial: §7IRON_BOOTS"); break;
				case "GOLDEN_BOOTS": gui.setMaterialAndName(InventoryManager.transform("IRON_BOOTS"), 0, "§aMaterial: §7IRON_BOOTS"); break;
				case "IRON_BOOTS": gui.setMaterialAndName(InventoryManager.transform("DIAMOND_BOOTS"), 0, "§aMaterial: §7DIAMOND_BOOTS"); break;
				default: gui.setMaterialAndName(InventoryManager.transform("LEATHER_BOOTS"), 0, "§aMaterial: §7LEATHER_BOOTS"); break;
			}
		}else {
			switch (mname) {
				case "LEATHER_BOOTS": gui.setMaterialAndName(InventoryManager.transform("CHAINMAIL_BOOTS"), 0, "§aMaterial: §7CHAINMAIL_BOOTS"); break;
				case "CHAINMAIL_BOOTS": gui.setMaterialAndName(InventoryManager.transform("GOLDEN_BOOTS"), 0, "§aMaterial: §7GOLDEN_BOOTS"); break;
				case "GOLD_BOOTS": gui.setMaterialAndName(InventoryManager.transform("IRON_BOOTS"), 0, "§aMaterial: §7IRON_BOOTS"); break;
				case "GOLDEN_BOOTS": gui.setMaterialAndName(InventoryManager.transform("IRON_BOOTS"), 0, "§aMaterial: §7IRON_BOOTS"); break;
				case "IRON_BOOTS": gui.setMaterialAndName(InventoryManager.transform("DIAMOND_BOOTS"), 0, "§aMaterial: §7DIAMOND_BOOTS"); break;
				case "DIAMOND_BOOTS": gui.setMaterialAndName(InventoryManager.transform("NETHERITE_BOOTS"), 0, "§aMaterial: §7NETHERITE_BOOTS"); break;
				default: gui.setMaterialAndName(InventoryManager.transform("LEATHER_BOOTS"), 0, "§aMaterial: §7LEATHER_BOOTS"); break;
			}
		}
	}
	/**
	 * Steps speed through 1 to 10: 3 becomes 4, while 10 or anything higher becomes 1; the value
	 * must parse as an integer.
	 */
	public void speed(Player p, String arg) {
		InventoryGui gui = InventoryManager.inventorys.get(p);
		String stringValue = arg.replaceAll("§7", "");
		int value= Integer.parseInt(stringValue);
		if (value < 10) {
			value += 1;
		}else {
			value = 1;
		}
		gui.setMaterialAndName(InventoryManager.transform("FEATHER"), 2, "§aSpeed: §7" + value);
	}
	/**
	 * Works the same 1-to-10 cycle as speed, but writes to slot 4.
	 */
	public void level(Player p, String arg) {
		InventoryGui gui = InventoryManager.inventorys.get(p);
		String stringValue = arg.replaceAll("§7", "");
		int value= Integer.parseInt(stringValue);
		if (value < 10) {
			value += 1;
		}else {
			value = 1;
		}
		gui.setMaterialAndName(InventoryManager.transform("EXPERIENCE_BOTTLE"), 4, "§bLevel: §7" + value);
	}
	/**
	 * Closes the gui so the player can type; PlayerChat picks up the next message.
	 */
	public void itemname(Player p) {
		itemnamePlayers.add(p);
		p.closeInventory();
		p.sendMessage("§cWrite the name in the chat and press enter");
	}
	/**
	 * Left click adds 50, e.g. 200 becomes 250. Right click subtracts 50 only if the result stays
	 * at or above zero, so 30 stays 30.
	 */
	public void durability(Player p, String arg, String action) {
		InventoryGui gui = InventoryManager.inventorys.get(p);
		// Parsed with no color stripping, because the durability label puts its color code before
		// the colon and the number follows ": " bare.
		int value= Integer.parseInt(arg);
		if (action.equalsIgnoreCase("left")) {
			value += 50;
		}else {
			if (value-50 >= 0) {
				value -= 50;
			}
		}
		gui.setMaterialAndName(InventoryManager.transform("ANVIL"), 8, "§cDurability: " + value);
	}
	/**
	 * Flips the stripped value: ENABLE becomes DISABLE on red wool, and anything else becomes
	 * ENABLE on green wool, in slot 26.
	 */
	public void durabilityEnable(Player p, String arg) {
		InventoryGui gui = InventoryManager.inventorys.get(p);
		String variable = ChatColor.stripColor(arg);
		ItemStack item = InventoryManager.getWool("green");
		String name = "§cDurabilityEnable: §2ENABLE";
		if (variable.equalsIgnoreCase("ENABLE")) {
			variable = "DISABLE";
			name = "§cDurabilityEnable: §cDISABLE";
			item = InventoryManager.getWool("red");
		}else {
			variable = "ENABLE";
		}
		gui.setItemStackAndName(item, 26, name);
	} 
	@EventHandler
	public void PlayerChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		// Only players who pressed the name button are handled; everyone else chats normally.
		if (itemnamePlayers.contains(p)) {
			itemnamePlayers.remove(p);
			// Cancelled so the typed name is not broadcast as chat.
			e.setCancelled(true);
			String message = e.getMessage().replaceAll("&", "§");
			p.sendMessage("§athe name of the item is now: §b" + message);
			InventoryGui gui = InventoryManager.inventorys.get(p);
			// Writes the name into slot 6 and reopens the gui stored for this player.
			gui.setMaterialAndName(InventoryManager.transform("NAME_TAG"), 6, "§3ItemName: "+message);
			gui.openGui(p);
		}
	}
}
