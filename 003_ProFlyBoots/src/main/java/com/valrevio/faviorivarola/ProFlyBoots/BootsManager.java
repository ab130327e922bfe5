/*
 * Keeps the shared boot state and the flight logic. start() loads one Boots for each key under
 * BootType in Boots.yml into the static Boots list. It also reads the server's minor version into
 * spigotv, which playSound and SendParticle branch on, so it must run before them. onFly and
 * offFly switch flight, fly speed, scoreboard and potion effect on and off for a player whose boot
 * item sits in usersBoots. Boot items are recognised and read only through their lore: the first
 * line holds the boot type and the last line the durability.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Class who manages the operation of boots
 *
 */
public class BootsManager {
	
	/**
	 * Minor server version, e.g. 12 for a 1.12.2 server. It stays 0 until start runs, so sounds
	 * use the oldest names until then.
	 */
	public static int spigotv;
	
	/** Instance of plugin*/
	static FlyBoots plugin = FlyBoots.getInstance();
	
	/**ArrayList of boots*/
	static  ArrayList<Boots> Boots  = new ArrayList<Boots>();
	
	
	/**
	 * users who currently have boots equipped
	 */
	static HashMap<Player, ItemStack> usersBoots = new HashMap<Player, ItemStack>();
	
	
	
	 public BootsManager() {

			
			
			
		}
	 /**
	  * Shared instance returned by getManager; the constructor does no work.
	  */
	 public static BootsManager am = new BootsManager();
		/**
		 * use a BootsManager.BootsManager() instance
		 * @return 
		 */
		public static BootsManager getManager() {
			return am;
		}
		
		
		public static void start() {
			 File typefile = new File("plugins/FlyBootsPro/Boots.yml");
		     FileConfiguration Cboots = YamlConfiguration.loadConfiguration(typefile);
 
			 // If Boots.yml has no BootType section, getConfigurationSection returns null and this
			 // loop throws. New entries are appended to the list as it stands.
			 for (String boottype: Cboots.getConfigurationSection("BootType").getKeys(false)) {
				 Boots.add(new Boots(boottype));
			 }
			 
			 //----------Get the spigot version----------------------
				String version = Bukkit.getServer().getBukkitVersion().replaceAll(Pattern.quote("."), "%");
				// Dots become % so the split needs no regex escaping. For "1.12.2-R0.1-SNAPSHOT",
				// parts[1] is "12". For "1.13-R0.1-SNAPSHOT", parts[1] is "13-R0", which the dash
				// branch trims to "13".
				String[] parts = version.split("%");
				String minor = null;

				if (parts[1].contains("-")) {
					minor = parts[1].split("-")[0];
					
				}

				if (minor != null) {
					spigotv = Integer.parseInt(minor);
				} else {
					spigotv = Integer.parseInt(parts[1]);
				}
				
			 
		 }
		 
		 /** for prevents afk players flight*/
		 public static HashMap<Player, Integer> afkList = new HashMap<Player, Integer>();
		 
		 /**
		  * Task to kick players from fly when the player is afk
		  */
		 public static void antiAfk() {
			 // Runs on the main thread every 20 ticks (one second), starting at once. Each run
			 // takes one from the counter of every player who qualifies.
			 Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin,
						new Runnable() {
							@Override
							public void run() {
								
								if (!afkList.isEmpty()) {
												

									// put on an existing key is not a structural change, so
									// updating counters during this loop does not break the
									// iteration.
									for (Player p : afkList.keySet()) {
										
										int value = afkList.get(p);
										
										if (isBoots(p.getInventory().getBoots())) {
											// Only players who wear boots, are in survival and are
											// flying count down; all others keep their value.
											if (p.getGameMode().equals(GameMode.SURVIVAL)) {
											if (p.isFlying()) {
												// This task never resets the counter, so once it
												// reaches 0 the player is grounded on every run
												// while flying.
												if (value == 0) {
													
													Boots b = getBoot(p.getInventory().getBoots());
													
													p.setFlying(false);
													p.sendMessage(plugin.getConfig().getString("messages.FlyAfk").replaceAll("%itemname%", b.getItemName()).replaceAll("&", "§"));
												}else {
													afkList.put(p, afkList.get(p) - 1);
												}
											}
											
										}
									}
									
								}
								}
							}						
						
					}, 0L, 20L);
			 
		 }

	 
	 /**
	 * @param BootType the boot identifier
	 * @return the boot with this type
	 */
	public static Boots getBoot(String BootType) {
		// Exact, case-sensitive match on the type name; returns null when no loaded boot has this
		// type.
		for (Boots b : Boots) {
			if (b.getBootType().equals(BootType)){
				return b;
			}
		}
		return null;
	 }
	
	/** Check if the item is a Flyboots
	 * 
	 * @param item
	 * @return
	 */
	public static boolean isBoots(ItemStack item) {
		if (item != null) {
			if (item.hasItemMeta()) {
				ItemMeta meta = item.getItemMeta();
				if (meta.hasLore()) {
					List<String> lore = meta.getLore();
					// An item counts as a boot when its first lore line contains "boottype" in any
					// case, as the "§5BootType: " line that getItemStack writes does.
					if (lore.get(0).toLowerCase().contains("boottype")){
						return true;
					}
				}
			}
		}

		return false;
	}
	/**
	 * Get the Boots of Item
	 * @param item ItemStack
	 * @return Boots
	 */
	public static Boots getBoot(ItemStack item) {
		Boots b = null;
		ItemMeta meta = item.getItemMeta();
		List<String>lore = meta.getLore();
		// "§5BootType: Basic" splits on spaces into index 1 "Basic", so only the first word of a
		// type name is compared. The result is null if that type is not loaded.
		String bootType = lore.get(0).split(Pattern.quote(" "))[1];
		for (Boots boots: BootsManager.Boots) {
			if (boots.getBootType().equals(bootType)) {
				b = boots;
				break;
			}
		}
		return b;
	}
	
	
		/**
		 * for debug------------------------------------
		 * @param text the message
		 */
		public static void debug(String text) {
			Bukkit.broadcastMessage(text);
		}
	
	
	/** Fly on
	 * @param p
	 */
	public static void onFly(Player p) {
		
		Boots b = getBoot(p.getInventory().getBoots());
		// Non-breaking boots at 0 durability do not grant flight; breaking boots skip this check.
		if (!b.isBreakBoots()) {
			if (getDurability(p.getInventory().getBoots()) <= 0) {
				return;
			}
		}
		// The first activation builds a board, and createBoard itself checks the Scoreboard
		// setting. Later activations show the stored board again and refresh it.
		if (!BoardManager.usersboard.containsKey(p)) {
		BoardManager.createBoard(p);
		}else {
			if (plugin.getConfig().getBoolean("Scoreboard")) {
			p.setScoreboard(BoardManager.usersboard.get(p).getScoreboard());
			BoardManager.updateBoard(p);
			}
		}
		
		playSound(p, "onFly");
		
		p.setAllowFlight(true);
		// Reads the display name from usersBoots, so the player must already be in that map when
		// onFly runs.
		p.sendMessage(plugin.getConfig().getString("messages.FlyOn").replaceAll("%itemname%", usersBoots.get(p).getItemMeta().getDisplayName()).replaceAll("&", "§"));
		
		//get speed
		
		p.setFlySpeed(getFloat(b.getSpeed()));
		
		
		// PotionEffectEnable writes default keys to the config when they are missing. The effect
		// lasts Integer.MAX_VALUE ticks. The amplifier is zero-based, so level 2 shows as III.
		if (b.PotionEffectEnable()) {
			
			
			int level =  b.getPotionLevel();
			String potionString = b.getPotionEffect();
			p.addPotionEffect(new PotionEffect( PotionEffectType.getByName(potionString), Integer.MAX_VALUE , level));
			
			
		}
		
	
	}
	
	
	
	/** Fly off
	 * @param p 
	 */
	public static void offFly(Player p) {
		// isBoots(null) is false, so players not in usersBoots are left untouched.
		if(isBoots(usersBoots.get(p))) {
			playSound(p, "offFly");
			// 0.1f is Bukkit's default fly speed, the same value getFloat(1) gives.
			p.setFlySpeed(0.1f);
			p.setAllowFlight(false);
			p.setFlying(false);
			String BootName = "&6FlyBoots";
			if (usersBoots.containsKey(p)) {
				BootName = usersBoots.get(p).getItemMeta().getDisplayName();
			}
			// The boot is looked up before the usersBoots entry is removed below, since the lookup
			// needs that item.
			Boots b = getBoot(usersBoots.get(p));
			p.sendMessage(plugin.getConfig().getString("messages.FlyOff").replaceAll("%itemname%",BootName).replaceAll("&", "§"));
			usersBoots.remove(p);
			if (plugin.getConfig().getBoolean("Scoreboard")) {
				p.setScoreboard(Bukkit.getServer().getScoreboardManager().getMainScoreboard());
			}
			/**
			 * Config potion effect
			 */
			if (b.PotionEffectEnable()) {
				
		
				String potionString = b.getPotionEffect();
				int level =  b.getPotionLevel();
				if (!p.getActivePotionEffects().isEmpty()) {
				for (PotionEffect pe : p.getActivePotionEffects()) {
					// Only an effect matching both name and amplifier is removed. The same effect
					// type at another amplifier stays.
					if (pe.getType().getName().equalsIgnoreCase(potionString) && (pe.getAmplifier() == level)) {
						p.removePotionEffect(pe.getType());
					}
				}
				}
				
				
			}
		}
		
		
		
	}
	/**
	 * Speed 3 gives 0.3f. setFlySpeed accepts only -1 to 1, so speeds above 10 make it throw.
	 */
	public static float getFloat(int value) {
		return value * 0.1f;
	
	}
	
	
	public static void playSound(Player p,String text) {
		String sound = "";
		// Sound enum names differ by version. Versions 8 and below use the old names, 9 to 12 the
		// newer ones, and 13 and up BLOCK_NOTE_BLOCK_PLING. An unlisted key leaves the name empty,
		// and Sound.valueOf throws.
		if (spigotv <=8) {
			switch (text) {
			case "onFly":
			case "offFly":
				sound = "LAVA_POP";
				break;
			case "itemBreak":
				sound = "ITEM_BREAK";
				break;
			case "noPermission":
				sound = "VILLAGER_NO";
				break;
			// The key is spelled "sucess"; callers must pass that exact string or the name stays
			// empty.
			case "sucess":
				sound = "NOTE_PLING";
				break;
				
			}
			p.getWorld().playSound(p.getLocation(), Sound.valueOf(sound), 10, 1);
		}else if (spigotv <= 12) {
			switch (text) {
			case "onFly":
			case "offFly":
				sound = "BLOCK_LAVA_POP";
				break;
			case "itemBreak":
				sound = "ENTITY_ITEM_BREAK";
				break;
			case "noPermission":
				sound = "ENTITY_VILLAGER_NO";
				break;
			case "sucess":
				sound = "BLOCK_NOTE_PLING";
				break;
				
			}
			p.getWorld().playSound(p.getLocation(), Sound.valueOf(sound), 10, 1);
		}else {
			switch (text) {
			case "onFly":
			case "offFly":
				sound = "BLOCK_LAVA_POP";
				break;
			case "itemBreak":
				sound = "ENTITY_ITEM_BREAK";
				break;
			case "noPermission":
				sound = "ENTITY_VILLAGER_NO";
				break;
			case "sucess":
				sound = "BLOCK_NOTE_BLOCK_PLING";
				break;
				
			}
			p.getWorld().playSound(p.getLocation(), Sound.valueOf(sound), 10, 1);
		}
	}
	
	/**
	 * Send a particle near of player
	 * @param p
	 * @param particle
	 */
	public static void SendParticle(Player p,String particle) {
		// Above 9 the native Particle enum is used, and the particle name must match it exactly.
		// It is sent to this player and then to each other online player. At 9 or below,
		// ParticleEffect takes the name upper-cased.
		if (spigotv > 9) {
			p.spawnParticle(Particle.valueOf(particle), p.getLocation(), 0, 0.1, 0.1, 0.1);
		for (Player p2 :Bukkit.getOnlinePlayers()) {
			if (p2 != p) {
			p2.spawnParticle(Particle.valueOf(particle), p.getLocation(), 0, 0.1, 0.1, 0.1);
			}
			
		}
		}else {
			ParticleEffect effect = new ParticleEffect(ParticleEffect.ParticleType.valueOf(particle.toUpperCase()), 0.0001, 1, 0.1);
			effect.sendToLocation(p.getLocation());
		}
		
	}
	
	public static void SendParticle(Location l, String particle) {
		// Unlike the player overload, newer versions spawn through the world, so nearby players
		// see it without a loop.
		if (spigotv <= 9) {
			
			ParticleEffect effect = new ParticleEffect(ParticleEffect.ParticleType.valueOf(particle.toUpperCase()), 0.0001, 1, 0.1);
			effect.sendToLocation(l);
		}else {
			l.getWorld().spawnParticle(Particle.valueOf(particle), l, 0, 0.1, 0.1, 0.1);
		}
	}
	
	/**
	 * Get a circle of location close to player
	 * @param p the player
	 * @param radius radius of circle
	 * @param amount
	 * @return ArrayList of locations
	 */
	 public static ArrayList<Location> getCircle(Player p,double radius, int amount){
		    World world = p.getWorld();

		    // For amount 4 and radius 1, the angles are 0, π/2, π and 3π/2. They give x,z offsets
		    // (1,0), (0,1), (-1,0) and (0,-1) at the player's height. An amount of 0 gives an
		    // empty list.
		    double increment = (2 * Math.PI) / amount;
		    ArrayList<Location> locations = new ArrayList<Location>();
		    for(int i = 0;i < amount; i++)
		    {
		        double angle = i * increment;
		        double x = p.getLocation().getX() + (radius * Math.cos(angle));
		        double z = p.getLocation().getZ() + (radius * Math.sin(angle));
		        locations.add(new Location(world, x, p.getLocation().getY(), z));
		    }
		    return locations;
		}
	
	 /**
	  * Convert a number to roman number
	  * @param number
	  * @return a string in roman digits.
	  */
 	public static String toRoman(int number) {
		
		
		TreeMap<Integer, String> map = new TreeMap<Integer, String>();
		map.put(900, "CM");
		map.put(500, "D");
		map.put(400, "CD");
		map.put(100, "C");
		map.put(90, "XC");
		map.put(50, "L");
		map.put(40, "XL");
		map.put(10, "X");
		map.put(9, "IX");
		map.put(5, "V");
		map.put(4, "IV");
		map.put(1, "I");

		// Greedy recursion: 14 takes floorKey 10 to give "X", then 4 gives "IV", making "XIV". For
		// a number below 1, floorKey returns null and unboxing it throws NullPointerException.
		int l =  map.floorKey(number);
		if ( number == l ) {
			return map.get(number);
		}
		return map.get(l) + toRoman(number-l);
	}
 	
 	/**
 	 * Get durability of current Boots
 	 * @param item
 	 * @return durability
 	 */
 	public static int getDurability(ItemStack item) {
 		int durability = 0;
 		if (item != null) {
 		ItemMeta meta = item.getItemMeta();
 		List<String> lore = meta.getLore();
 		// "§cdurability: 7/10" splits into "§cdurability: 7", and stripping the prefix leaves 7. A
 		// null item gives 0. A last lore line in any other format throws NumberFormatException.
 		String durabilityS = lore.get(lore.size()-1).split(Pattern.quote("/"))[0];
 		durability = Integer.parseInt(durabilityS.replaceAll("§cdurability: ", ""));
 		}
 		return durability;
 		
 	}
}
