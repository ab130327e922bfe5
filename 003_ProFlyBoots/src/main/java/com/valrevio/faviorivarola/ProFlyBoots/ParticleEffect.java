package com.valrevio.faviorivarola.ProFlyBoots;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Particles for versions up to 1.9, which have no Particle API: each one is played as the Effect of
 * the same name. That API has no speed or spread, so those are not used.
 */
public class ParticleEffect {
	
	public enum ParticleType {
		CLOUD, FLAME, HEART, NOTE, PORTAL
	}
	
	private ParticleType type;
	private int amount;
	
	public ParticleEffect(ParticleType type, double speed, int amount, double radius) {
		this.type = type;
		this.amount = amount;
	}
	
	public void sendToLocation(Location location) {
		for (int i = 0; i < amount; i++) {
			location.getWorld().playEffect(location, Effect.valueOf(type.name()), 0);
		}
	}
}
