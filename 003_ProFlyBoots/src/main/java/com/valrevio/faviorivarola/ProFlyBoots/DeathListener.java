/*
 * When a player in survival mode dies wearing boots and is listed in BootsManager.usersBoots,
 * BootsManager.offFly turns off that player's boots flight.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {
	@EventHandler
	public void ondeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if (p.getInventory().getBoots() != null) {
			if (p.getGameMode().equals(GameMode.SURVIVAL)) {
				if (BootsManager.usersBoots.containsKey(p)) {
					BootsManager.offFly(p);
				}
			}
		}
	}
}
