package com.valrevio.faviorivarola.ProFlyBoots;

import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FlyListener implements Listener {
	
	
	public void debug (String text) {
		Bukkit.broadcastMessage(text);
	}
	
	FlyBoots plugin = FlyBoots.getInstance();
	
	@EventHandler
	public void flying (PlayerMoveEvent e) {
		
		
		
		// reset the AFK counter whenever the player moves to another block
		
		
        int movX = e.getFrom().getBlockX() - e.getTo().getBlockX();
        int movZ = e.getFrom().getBlockZ() - e.getTo().getBlockZ();
        int movY = e.getFrom().getBlockY() - e.getTo().getBlockY();
        // Compares block coordinates rather than exact positions, so turning the head or moving
        // within one block never resets the counter.
        if (Math.abs(movX) > 0 || Math.abs(movZ) > 0 || Math.abs(movY) > 0 ) {
            
            int afkdelay = plugin.getConfig().getInt("FlyAfkDelay");
            BootsManager.afkList.put(e.getPlayer(), afkdelay);
        }
		
		
		
		
		
		
		
		
		Player p = e.getPlayer();
		if (p.isFlying()) {
			if (BootsManager.isBoots(p.getInventory().getBoots())) {
				Boots b = BootsManager.getBoot(p.getInventory().getBoots());
				ItemStack itemBoots = p.getInventory().getBoots();
				ItemMeta meta = itemBoots.getItemMeta();
				List<String> lore = meta.getLore();
				// here the durability system
				int durability = 0;
				// The last lore line must look like "§cdurability: 120/500"; the part before "/"
				// is parsed (120) and written back one lower (119/500). Any other last line makes
				// parseInt throw.
				if (b.getDurabilityEnable()) {
					durability =
							Integer.parseInt(lore.get(lore.size()-1).split(Pattern.quote("/"))[0]
							.replaceAll("§cdurability: ", ""));
					durability = durability - 1;
					lore.set(lore.size() -1, "§cdurability: " + durability+"/"+b.getDurability());
					meta.setLore(lore);
					itemBoots.setItemMeta(meta);
					
					// Flight is turned off at zero whether or not the boots break, so the next
					// move no longer counts as flying.
					if (durability <= 0) {
						if (b.isBreakBoots()) {
							p.getInventory().setBoots(null);
							BootsManager.offFly(p);
							BootsManager.playSound(p, "itemBreak");
						}
						else {
							BootsManager.offFly(p);
							BootsManager.playSound(p, "noPermission");
						}
					}
					
					// scale the configured durability onto the item's own durability bar
					// and yet let it configurable
					int itemMaxDurability = itemBoots.getType().getMaxDurability();
					int maxDurability = b.getDurability();
					
					
					if (itemMaxDurability != 0) {
						// Example: configured 500 and item max 65 give a ratio of 7. A durability
						// of 119 gives 17, so the item takes 48 damage. A configured value below
						// the item max gives a ratio of 0, and the bar is left as it is.
						int ratio = maxDurability / itemMaxDurability;
						if (ratio != 0) {
						int scaledDurability =durability/ratio;
						
						
						itemBoots.setDurability ((short) (itemMaxDurability - scaledDurability));
						}
					}
					
					
					
					
					// Only the first boots seen while flying are recorded; later moves keep that
					// entry. Boots that have just broken are not there to record.
					if (!BootsManager.usersBoots.containsKey(p) && p.getInventory().getBoots() != null) {
						BootsManager.usersBoots.put(p, p.getInventory().getBoots());
					}
				
					if (plugin.getConfig().getBoolean("Scoreboard")) {
						
						BoardManager.updateDurability(p);
						
					}
				
				}
				// end durability code
				if (b.getParticleEnable()) {
					//here the particle System
					String particle = b.getParticle().toUpperCase();
					
					BootsManager.SendParticle(p, particle);
					
					
				}
			}
		}
		
		


	}
	

}
