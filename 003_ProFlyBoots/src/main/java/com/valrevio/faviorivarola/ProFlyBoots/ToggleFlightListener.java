/*
 * Blocks a survival player from starting to fly in fly boots whose type requires a use permission
 * the player lacks.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class ToggleFlightListener implements Listener {
	
	/**
	 * Boots whose type has permissions_required only fly with their use permission.
	 */
	@EventHandler
	public void onToggleFlight(PlayerToggleFlightEvent e) {
		Player p = e.getPlayer();
		// isFlying is true only when the toggle turns flight on, so landing is never blocked. The
		// boots worn, not the item held, decide.
		if (e.isFlying() && p.getGameMode() == GameMode.SURVIVAL && BootsManager.isBoots(p.getInventory().getBoots())) {
			Boots b = BootsManager.getBoot(p.getInventory().getBoots());
			if (b.getPermissionEnable() && !new Commands().hasPermission(p, b.getPermissionUse())) {
				e.setCancelled(true);
			}
		}
	}
}
