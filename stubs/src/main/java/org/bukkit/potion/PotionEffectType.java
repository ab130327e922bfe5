// Stand-in for Bukkit's PotionEffectType, looked up by name.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public class PotionEffectType {
	private static final Map<String, PotionEffectType> TYPES = new HashMap<>();
	static {
		// Only these names exist, so others Bukkit knows, such as POISON, give null.
		for (String name : "SPEED SLOW FAST_DIGGING JUMP REGENERATION FIRE_RESISTANCE NIGHT_VISION INVISIBILITY".split(" ")) {
			TYPES.put(name, new PotionEffectType(name));
		}
	}

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static PotionEffectType getByName(String name) {
		return TYPES.get(name.toUpperCase());
	}
}
