/*
 * Builds one chest inventory used as a menu: the constructor creates it, a layout method fills
 * fixed slots and then pads every remaining empty slot with glass panes, and openGui shows it to a
 * player. Names written through the Material-based addItem or the placeholder helper turn & into
 * §, and that § form is what is read back from slot names when boots are saved.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryGui {
	
	private Inventory inv;
	/**
	 * Kept because the title is parsed later: the text after the first ": " becomes the boots key
	 * when saving.
	 */
	private String name;
	static FlyBoots plugin = FlyBoots.getInstance();
	
	
	// constructor for create a new gui
	public InventoryGui (int slots, String inventoryName) {
		// slots counts rows, so 6 gives 54 slots; the boots layouts put the save chest at 49 and
		// need at least 6 rows.
		this.inv = Bukkit.createInventory(null, slots*9, inventoryName);
		this.name = inventoryName;
		
		
	}
	
	public void addItem (ItemStack item, int slot) {
		inv.setItem(slot, item);
	}
	
	public void addItem (ItemStack item) {
		inv.addItem(item);
	}

	public void addItem (Material m, int slot, String itemName, List<String> lore) {
		ItemStack item = new ItemStack(m);
		ItemMeta meta = item.getItemMeta();
		// For example "§aSpeed: &71" is stored as "§aSpeed: §71", which is the prefix stripped
		// again when saving.
		meta.setDisplayName(itemName.replaceAll("&", "§"));
		
		meta.setLore(lore);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
		
	}
	
	/**
	 * Collects null or AIR slot indices in ascending order; the layouts call it only after placing
	 * their fixed items, so the padding never covers them.
	 */
	public ArrayList<Integer> getVoidSlots () {
		ArrayList<Integer> voidList = new ArrayList<Integer>();
		
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) == null) {
				voidList.add(i);
			}
			else if (inv.getItem(i).getType() == Material.AIR) {
				voidList.add(i);
			}
		}
		return voidList;
	}
	
	public void openGui (Player p) {
		
		
		p.openInventory(inv);
	}
	
	/**
	 * Slots 0, 2, 4, 6, 8, 26 and 49 hold material, speed, level, item name, durability, the wool
	 * toggle and the save chest; saving reads those same slots back.
	 */
	public void setBootsCreator () {
		addItem (Material.LEATHER_BOOTS, 0, "§aMaterial: &7Leather_Boots", new ArrayList<String>());
		addItem (Material.FEATHER, 2, "§aSpeed: &71", new ArrayList<String>());
		addItem (InventoryManager.transform("EXPERIENCE_BOTTLE"), 4, "§bLevel: &71", new ArrayList<String>());
		addItem (Material.NAME_TAG, 6, "§3ItemName: §6FlyBoots",new ArrayList<String>());
		addItem (Material.ANVIL, 8,"§cDurability: 500", new ArrayList<String>());
		setItemStackAndName(InventoryManager.getWool("green"), 26, "§cDurabilityEnable: §2ENABLE");
		addItem (Material.CHEST, 49, "§aSave Boots", new ArrayList<String>());
		for (int i : getVoidSlots()) {
			addItem(InventoryManager.transform("GREEN_STAINED_GLASS_PANE"), i, "§b ", new ArrayList<String>());
		}
		
		
		
		
		
	}
	
	public void setBootsEditor (Boots b) {
		addItem (b.getMaterial(), 0, "§aMaterial: &7"+b.getMaterial().name(), new ArrayList<String>() );
		addItem (Material.FEATHER, 2, "§aSpeed: &7"+b.getSpeed(), new ArrayList<String>());
		addItem (InventoryManager.transform("EXPERIENCE_BOTTLE"), 4, "§bLevel: &7"+b.getLevel(), new ArrayList<String>());
		addItem (Material.NAME_TAG, 6, "§3ItemName: " + b.getItemName(), new ArrayList<String>() );
		addItem (Material.ANVIL, 8, "§cDurability: "+b.getDurability(), new ArrayList<String>());
		// Red DISABLE is written first and replaced only when durability is on, so slot 26 ends up
		// with exactly one toggle.
		setItemStackAndName(InventoryManager.getWool("red"), 26, "§cDurabilityEnable: §cDISABLE");
		if (b.getDurabilityEnable()) {
			setItemStackAndName(InventoryManager.getWool("green"), 26, "§cDurabilityEnable: §2ENABLE");
		}
		addItem (Material.CHEST, 49, "§aSave Boots", new ArrayList<String>());
		for (int i : getVoidSlots()) {
			addItem(InventoryManager.transform("GREEN_STAINED_GLASS_PANE"), i, "§b ", new ArrayList<String>());
		}
		
	}
	
	public void setShop () {
		for (String bootType : plugin.shop.getConfigurationSection("items").getKeys(false)) {
			
			String path = "items."+bootType+".";
			double price = plugin.shop.getDouble(path+"price");	
			Boots b = BootsManager.getBoot(bootType);
			
			ItemStack item = new ItemStack(b.getMaterial());
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(replaceAll(plugin.shop.getString(path+"name"), b));
			ArrayList<String> lore = new ArrayList<String>();
			
			if (plugin.shop.getStringList(path+"lore") != null) {
				for (String value : plugin.shop.getStringList(path+"lore")) {
					// A template line containing <lore> is replaced as a whole by the boots' own
					// lore lines.
					if (value.contains("<lore>")) {
						for (String Blore : b.getLore()) {
							lore.add(Blore.replaceAll("&", "§"));
						}
					}
					else {
						lore.add(replaceAll(value, b));
					}
				}
				// The BootType line must stay last: the shop click handler takes the text after
				// its ": " as the key to buy.
				lore.add("§b ");
				lore.add("§2price: "+price);
				lore.add("§5BootType: "+bootType);
			}
			meta.setLore(lore);
			item.setItemMeta(meta);
			addItem(item);
		}
		for (int i : getVoidSlots()) {
			addItem(InventoryManager.transform("GREEN_STAINED_GLASS_PANE"), i, "§b ", new ArrayList<String>());
		}
	}
	
	
	public Inventory getInventory () {
		return inv;
	}
	
	public void debug (String text) {
		Bukkit.broadcastMessage(text);
	}

	public void setMaterialAndName (Material m, int slot, String name) {
		ItemStack item = inv.getItem(slot);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		item.setType(m);
	}
	
	public void setItemStackAndName (ItemStack item, int slot, String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		inv.setItem(slot, item);
		
	}
	
	public String getTitle () {
		return this.name;
	}
	
	public String getItemName (int slot) {
		ItemStack item = inv.getItem(slot);
		ItemMeta meta = item.getItemMeta();
		return meta.getDisplayName();
	}
	
	@SuppressWarnings("deprecation")
	public static String replaceAll (String text, Boots boots) {
		
		// & is converted after the values are inserted, so codes inside a boots name become
		// colours too, and the bare word space is replaced wherever it appears; both durability
		// placeholders get the configured maximum. For example "&a<BootsName> x<Speed>" with name
		// Fast and speed 2 gives "§aFast x2".
		text = (text.replace("<Durability>", boots.getDurability()+"")
				.replace("<MaxDurability>", boots.getDurability()+"")
				.replace("<BootsName>", boots.getItemName())
				.replace("<Speed>", boots.getSpeed()+"")
				.replace("<BootType>", boots.getBootType())
				.replace("<Level>", boots.getLevel()+"")
				.replace("<Particle>", boots.getParticle())
				.replace("ParticleEnable", boots.getParticleEnable()+"")
				.replace("&", "§")
				.replace("space", "§b ")
				);
		
		
		return text;
	}
	
	
	

}
