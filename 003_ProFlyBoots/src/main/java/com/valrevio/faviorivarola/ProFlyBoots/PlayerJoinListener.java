/*
 * When an operator, or a player holding the * permission, joins while plugin.NewUpdate is set, two
 * update notice lines are sent 140 ticks later, about seven seconds at the normal 20 ticks per
 * second.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener{
	
	static FlyBoots plugin = FlyBoots.getInstance();
	
	@EventHandler
		public void onPlayerJoin (PlayerJoinEvent e) {
			
		final Player p = e.getPlayer();
			
			
		
			
		if (p.hasPermission("*") || p.isOp() ) {
			if (plugin.NewUpdate) {
			Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			    
			    public void run() {
			      
					p.sendMessage("§3[FlyBootsPro] §aThere is a new update available.");
					p.sendMessage("§ahttps://www.spigotmc.org/resources/flyboots-free.69940/");
			    }
			    
			  }, 140);
			
			}
		}
		
		
		
			
	}

}
