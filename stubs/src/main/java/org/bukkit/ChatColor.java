// Stand-in for Bukkit's ChatColor: only the removal of colour codes.
package org.bukkit;

public final class ChatColor {
	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-orx]", "");
	}
}
