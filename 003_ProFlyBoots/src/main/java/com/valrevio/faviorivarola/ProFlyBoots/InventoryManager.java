/*
 * Static helpers shared by the menus: material names are mapped to what the running server version
 * knows, coloured wool and panes are built for either version, and saveBoots writes a player's
 * editor menu back into the boots config. The inventorys map links each player to the menu they
 * are using, and saveBoots needs an entry for that player.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {

	public static HashMap<Player, InventoryGui> inventorys = new HashMap<Player, InventoryGui>();
	public static InventoryManager am = new InventoryManager();
	
	public static InventoryManager getInvManager () {
		return am;
	}
	
	static FlyBoots plugin = FlyBoots.getInstance();
	
	public static Material transform (String MaterialText) {
		String material = MaterialText;
		// Below version 13 modern names become legacy ones; other names, and all names on newer
		// servers, pass through, and Material.valueOf throws IllegalArgumentException for a name
		// the server lacks.
		if (BootsManager.spigotv < 13) {
			switch (MaterialText.toUpperCase()) {
				case "EXPERIENCE_BOTTLE":
					material = "EXP_BOTTLE";
					break;
				case "GREEN_WOOL":
					material = "WOOL";
					break;
				case "RED_WOOL":
					material = "WOOL";
					break;
				case "GOLDEN_BOOTS":
					material = "GOLD_BOOTS";
					break;
				case "GREEN_STAINED_GLASS_PANE":
				case "RED_STAINED_GLASS_PANE":
					material = "STAINED_GLASS_PANE";
					break;
				
			}
		}
		
		
		return Material.valueOf(material.toUpperCase());
	}
	
	public static void debug (String text) {
		Bukkit.broadcastMessage(text);
	}
	
	public static ItemStack getWool (String color) {
		
		String c = "green";
		if (color.equalsIgnoreCase("green")) {
			c = "GREEN_WOOL";
		}
		else {
			c = "RED_WOOL";
		}
		ItemStack item = new ItemStack (transform(c));
		
		
		
		// Legacy servers use one wool material, so the colour goes in the data byte: 13 in the
		// green branch, 14 otherwise.
		if (BootsManager.spigotv < 13) {
			if (c=="GREEN_WOOL") {
				item.getData().setData((byte) 13);
			}
			else {
				item.getData().setData((byte) 14);
			}
				
		}
		
		
		return item;
	}
	
	public static ItemStack getGlassPane (String color) {
		String c = "green";
		if (color.equalsIgnoreCase("green")) {
			c = "GREEN_STAINED_GLASS_PANE";
		}
		else {
			c = "RED_STAINED_GLASS_PANE";
		}
		ItemStack item = new ItemStack (transform(c));
		
		
		
		if (BootsManager.spigotv < 13) {
			if (c=="GREEN_STAINED_GLASS_PANE") {
				item.getData().setData((byte) 13);
			}
			else {
				item.getData().setData((byte) 14);
			}
			
		}
		
		return item;
	}
	
	public static void saveBoots (Player p) {
		
		FileConfiguration Cboots = plugin.Cboots;
		InventoryGui gui = inventorys.get(p);
		
		
		// Values come from the display names of fixed slots, with their known prefixes stripped
		// and § turned back into &.
		String BootsName = gui.getTitle().split(Pattern.quote(": "))[1];
		String path = "BootType."+BootsName+".";
		Cboots.set(path+"itemname", gui.getItemName(6).replaceAll("§3ItemName: ", "").replaceAll("§", "&"));
		Cboots.set(path+"material", gui.getItemName(0).replaceAll("§aMaterial: §7", "").replaceAll("§", "&"));
		
		
		String durabilityEnableName = gui.getItemName(26).replaceAll("§cdurabilityEnable: ", "");
		boolean durabilityEnable = true;
		if (durabilityEnableName.toLowerCase().contains("disable")) {
			durabilityEnable = false;
		}
		
		
		Cboots.set(path+"durabilityEnable", durabilityEnable);
		// A durability, speed or level name with anything but digits after its prefix makes
		// Integer.parseInt throw NumberFormatException before plugin.saveBoots is reached.
		Cboots.set(path+"durability", Integer.parseInt(gui.getItemName(8).replaceAll("§cDurability: ", "").replaceAll("§", "&")));
		Cboots.set(path+"flyspeed", Integer.parseInt(gui.getItemName(2).replaceAll("§aSpeed: §7", "").replaceAll("§", "&")));
		Cboots.set(path+"level", Integer.parseInt(gui.getItemName(4).replaceAll("§bLevel: §7", "").replaceAll("§", "&")));
		
		// Defaults are added only for a type that does not exist yet, so editing keeps the
		// particle, permission and lore settings; a new type Fast gets fast.give and fast.use.
		if (BootsManager.getBoot(BootsName) == null) {
			Cboots.set(path+"Particle", true);
			Cboots.set(path+"ParticleType", "CLOUD");
			Cboots.set(path+"permissions_required", true);
			Cboots.set(path+"breakBoots", true);
			Cboots.set(path+"permissions"+".giveboots",BootsName.toLowerCase()+".give");
			Cboots.set(path+"permissions"+".useboots",BootsName.toLowerCase()+".use");
			
			ArrayList<String> lore = new ArrayList<String>();
			
			lore.add("&ethis lore is an example");
			lore.add("&eyou can edit it in Boots.yml");
			lore.add("&esoon you can change in the game");
			lore.add("&eThanks for using FlyBootsPro");
			Cboots.set(path+"lore", lore);
			
		}
		
		// Order matters here: saveBoots runs before reloadBoots, so a reload from the boots file
		// would include the values just set.
		plugin.saveBoots();
		plugin.reloadBoots();
		p.sendMessage("§aThe boots: §b"+BootsName+". §ahave been saved successfully");
		
		
	}
	
	
}
