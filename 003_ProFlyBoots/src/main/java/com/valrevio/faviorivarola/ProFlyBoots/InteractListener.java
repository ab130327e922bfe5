package com.valrevio.faviorivarola.ProFlyBoots;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractListener implements Listener {
	
	FlyBoots plugin = FlyBoots.getInstance();
	
	/**
	 * A right click with boots in hand puts them on without an inventory click, so the check that
	 * InventoryListener makes after a click is made here.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (p.getGameMode() == GameMode.SURVIVAL && BootsManager.isBoots(e.getItem())) {
			if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// One tick later, when the boots are on.
				Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
					public void run() {
						if (BootsManager.isBoots(p.getInventory().getBoots()) && !p.getAllowFlight()) {
							BootsManager.usersBoots.put(p, p.getInventory().getBoots());
							BootsManager.onFly(p);
						}
					}
				}, 1);
			}
		}
	}
}
