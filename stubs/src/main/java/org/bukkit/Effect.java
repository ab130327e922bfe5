// Stand-in for Bukkit's Effect, which shows particles on versions before 1.9: the names the boot types use.
package org.bukkit;

public enum Effect {
	CLOUD, FLAME, HEART, NOTE, PORTAL
}
