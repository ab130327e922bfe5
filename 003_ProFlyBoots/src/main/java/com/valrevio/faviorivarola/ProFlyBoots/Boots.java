package com.valrevio.faviorivarola.ProFlyBoots;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Class that manages the creation of a boots
 *
 */
public class Boots {
	/** final name becomes item*/
	private String itemName;
	/**boottype become in item lore*/
	private String bootType;
	/** speed of flight, become in lore*/
	private int speed;
	/** True if durability of the boots is activated*/
	private boolean durabilityEnable;
	/** durability become in lore*/
	private int durability;
	/** level of the boots, become in lore*/
	private int level;
	/** true if particle is actived*/
	private boolean particleEnable;
	/** material become in item*/
	private Material material;
	/**type of particle, show particles if is enable*/
	private String particle;
	/**true if playesr need permission*/
	private boolean permissionEnable;
	/**permission to use boots*/
	private String permissionUse;
	/**permission to give boots*/
	private String permissionGive;
	/**personalized lore*/
	private List<String> lore;
	/**max durability*/
	private int maxDurability;
	/**item, this item can be in the player inventory of get with the command give*/
	private ItemStack item;
	/**Break boots configuration*/
	private boolean breakItem;
	/**PotionEffectEnable*/
	private boolean PotionEffectEnable;
	/**PotionEffect*/
	private String PotionEffect;
	/**PotionLevel*/
	private int PotionLevel;
	
	

	
	     
	     /**
	      * The file is read again for every Boots instance, at construction time. The path is
	      * relative to the server's working directory.
	      */
	     private File typefile = new File("plugins/FlyBootsPro/Boots.yml");
	     private FileConfiguration Cboots = YamlConfiguration.loadConfiguration(typefile);
	     FlyBoots plugin = FlyBoots.getInstance();
	/**
	 * Constructor of the class, reads the boots settings from Boots.yml
	 * @param boottype
	 */
	public Boots(String boottype) {
		
		// Every value is read under BootType.<boottype>. Missing keys give Bukkit's defaults: 0,
		// false, null, or an empty list for getStringList.
		this.bootType = boottype;
		this.itemName = Cboots.getString("BootType." + boottype + ".itemname");
		this.speed = Cboots.getInt("BootType." + boottype + ".flyspeed");
		this.durabilityEnable = Cboots.getBoolean("BootType." + boottype + ".durabilityEnable");
		this.durability = Cboots.getInt("BootType." + boottype + ".durability");
		this.level = Cboots.getInt("BootType." + boottype + ".level");
		this.particleEnable = Cboots.getBoolean("BootType." + boottype + ".Particle");
		this.particle = Cboots.getString("BootType." + boottype + ".ParticleType");
		this.permissionEnable = Cboots.getBoolean("BootType." + boottype + ".permissions_required");
		this.permissionUse = Cboots.getString("BootType." + boottype + ".permissions.useboots");
		this.permissionGive = Cboots.getString("BootType." + boottype + ".permissions.giveboots");
		this.lore = Cboots.getStringList("BootType." + boottype + ".lore");
		this.material = InventoryManager.transform(Cboots.getString("BootType." + boottype + ".material").toUpperCase());
		// Read from the same key as durability, so a freshly loaded boot starts at full
		// durability.
		this.maxDurability = Cboots.getInt("BootType." + boottype + ".durability");
		// Stays null until getItemStack or setItem runs. using() needs it set.
		this.item = null;
		this.breakItem = Cboots.getBoolean("BootType." + boottype + ".breakBoots");
		this.PotionEffectEnable = Cboots.getBoolean("BootType." + boottype + ".PotionEffectEnable");
		this.PotionEffect = Cboots.getString("BootType." + boottype + ".PotionEffect");
		this.PotionLevel = Cboots.getInt("BootType." + boottype + ".PotionLevel");
	}
	
	/**
	 * Get the item name
	 * @return itemName return bootType if itemname is void
	 */ 
	public String getItemName() {
		// A missing itemname falls back to the boot type, so callers never get null here.
		if (this.itemName == null) {
			return bootType;
		}
		return itemName;
	}
	
	/**
	 * Check if PotionEffect is enable
	 * @return
	 */
	public boolean PotionEffectEnable() {
		// If the key is absent, defaults are written through the plugin and saved. The value
		// returned is still the one read in the constructor, which is false for a missing key.
		if (this.Cboots.getString("BootType." + bootType + ".PotionEffectEnable") == null) {
			plugin.Cboots.set("BootType." + bootType + ".PotionEffectEnable", false);
			plugin.Cboots.set("BootType." + bootType + ".PotionEffect", "SPEED");
			plugin.Cboots.set("BootType." + bootType + ".PotionLevel", 2);
		plugin.saveBoots();
		}
		
		return PotionEffectEnable;
	}
	
	/**
	 * Get PotionEffect
	 * @return PotionEffect
	 */
	public String getPotionEffect() {
		return PotionEffect;
	}
	
	/**
	 * Get PotionLevel
	 * @return PotionLevel 
	 */
	public int getPotionLevel() {
		return this.PotionLevel;
	}
	
	/**
	 * Get the boots type
	 * @return bootType
	 */
	public String getBootType() {
		return bootType;
	}
	
	/**
	 * Get speed of current boots
	 * @return speed
	 */
	public int getSpeed () {
		return this.speed;
	}
	
	/**
	 * Get the status of durability
	 * @return durabilityEnable true if durability is enable
	 */
	public boolean getDurabilityEnable() {
		return this.durabilityEnable;
	}
	
	/**
	 * Get the current durability
	 * @return durability
	 */
	public int getDurability() {
		return this.durability;
	}
	
	/**
	 * Get the current boots level
	 * @return level
	 */
	public int getLevel() {
		return this.level;
	}
	/**
	 * Get if the particle is enable
	 * @return particleEnable
	 */
	public boolean getParticleEnable() {
		return this.particleEnable;
	}
	
	/**
	 * Get name of particle
	 * @return particle 
	 */
	public String getParticle() {
		return this.particle;
	}
	/**
	 * Get material of the boots
	 * @return material 
	 */
	public Material getMaterial() {
		return this.material;
	}
	
	/**
	 * Check if permission are required
	 * @return permissionEnable
	 */
	public boolean getPermissionEnable() {
		return this.permissionEnable;
	}
	
	/**
	 * Permission to use boot
	 * @return permissionUse
	 */
	public String getPermissionUse() {
		return permissionUse;
	}
	
	/**
	 * Permission to give the boots
	 * @return permissionGive
	 */
	public String getPermissionGive() {
		return permissionGive;
	}
	/**
	 * get the lore of the boot
	 * @return
	 */
	public List<String> getLore() {
		return lore;
	}
	
	/**
	 * reduces the durability of the boots
	 */
	public void using() {
		// Durability never drops below 0. The lore is rewritten even when durability is disabled.
		if (durabilityEnable) {
			if (durability>0)
			durability--;
		}
		ItemStack item = this.item;
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		// Relies on the last lore line being the durability line, as getItemStack builds it. With
		// durability 5 of 10 the line becomes "§cdurability: 5/10", which getDurability parses
		// back to 5.
		lore.set(lore.size() -1, "§cdurability: " + durability + "/" + this.maxDurability);
		meta.setLore(lore);
		item.setItemMeta(meta);
	}
	
	
	/**
	 * repair this boots
	 */
	public void repair()  {
		
		// Only the field is reset. The item's lore keeps the old number until using() rewrites it.
		durability = maxDurability;
		
	}
	
	/**
	 * choose a item
	 * @param item This item will be used how current boots
	 */
	public void setItem(ItemStack item) {
		this.item = item;
	}
	
	/**
	 * get the current ItemStack of this boots.
	 * @return ItemStack 
	 */
	public ItemStack getItem() {
		return this.item;
	}

	/**
	 * Modify the durability
	 * @param value The durability to modify
	 */
	public void setDurability(int value) {
		this.durability = value;
	}
	

	
	

	/**
	 * for debug------------------------------------
	 * @param text the message
	 */
	public void debug(String text) {
		Bukkit.broadcastMessage(text);
	}

	/**
	 * Create the boot item
	 * @return
	 */
	public ItemStack getItemStack() {
		
		// The lore order matters. Line 0 must carry "BootType", which isBoots and
		// getBoot(ItemStack) read, and the last line must be the durability line, which
		// getDurability parses.
		ItemStack item = new ItemStack(this.getMaterial());
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		// getBoot(ItemStack) takes the word after the first space, so this maps back to the boot
		// only while the type name has no spaces.
		lore.add("§5BootType: " + this.getBootType());
		lore.add("§bLevel: " + getLevel());
		lore.add("§eSpeed: " + this.getSpeed());
		lore.add("§b");
		for (String text: this.getLore()) {
			lore.add(text.replaceAll("&", "§"));
		}
		lore.add("§b");
		// The current durability is used on both sides, so a new item with durability 100 shows
		// 100/100.
		lore.add("§cdurability: " + this.getDurability() + "/" + this.getDurability());
		
		meta.setLore(lore);
		meta.setDisplayName(this.getItemName().replaceAll("&", "§"));
		item.setItemMeta(meta);	
		// Each call builds a new item and replaces the stored one.
		this.item = item;

		
		
		
		return item;

		
	}
	
	/** if boots can break
	 * 
	 * @return breakBoots
	 */
	public boolean isBreakBoots() {
		return breakItem;
	}
}
