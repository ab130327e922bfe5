// Stand-in for Bukkit's Particle (1.9 and later): the names the boot types use.
package org.bukkit;

public enum Particle {
	CLOUD, FLAME, HEART, NOTE, PORTAL
}
