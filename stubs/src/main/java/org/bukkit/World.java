// Stand-in for Bukkit's World: blocks are AIR until set; explosions, drops, sounds, particles and
// effects are printed, not simulated.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(Block block) {
		return blocks.getOrDefault(block.getLocation().toString(), Material.AIR);
	}

	public void setType(Block block, Material type) {
		if (type == Material.AIR) {
			blocks.remove(block.getLocation().toString());
		} else {
			blocks.put(block.getLocation().toString(), type);
		}
	}

	/**
	 * Only prints and returns true, without breaking blocks or setting fire whatever the flags
	 * say, where Bukkit's explosion changes the world.
	 */
	public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
		Bukkit.getServer().print("[world] explosion at " + location + " power " + Location.number(power) + " fire " + setFire + " break " + breakBlocks);
		return true;
	}

	public void dropItem(Location location, ItemStack item) {
		Bukkit.getServer().print("[world] drop " + item.getType() + " at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("[world] sound " + sound + " at " + location);
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
		Bukkit.getServer().print("[world] particle " + particle + " at " + location + " in " + name);
	}

	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().print("[world] effect " + effect + " at " + location);
	}
}
