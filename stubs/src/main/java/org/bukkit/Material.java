// Stand-in for Bukkit's Material: the names the plug-ins and their players use, old and new, with the
// real maximum durability of boots.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS_BLOCK, DIRT, COBBLESTONE, OAK_PLANKS, SAND, GRAVEL, TNT, DIAMOND, IRON_INGOT,
	STONE_PRESSURE_PLATE, OAK_PRESSURE_PLATE, STONE_PLATE, WOOD_PLATE,
	FEATHER, EXPERIENCE_BOTTLE, EXP_BOTTLE, NAME_TAG, ANVIL, CHEST,
	GREEN_WOOL, RED_WOOL, WOOL, GREEN_STAINED_GLASS_PANE, STAINED_GLASS_PANE,
	LEATHER_BOOTS(65), CHAINMAIL_BOOTS(195), IRON_BOOTS(195), GOLDEN_BOOTS(91), GOLD_BOOTS(91),
	DIAMOND_BOOTS(429), NETHERITE_BOOTS(481);

	private final short maxDurability;

	Material() {
		this(0);
	}

	Material(int maxDurability) {
		this.maxDurability = (short) maxDurability;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	public int getMaxStackSize() {
		return maxDurability > 0 ? 1 : 64;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
