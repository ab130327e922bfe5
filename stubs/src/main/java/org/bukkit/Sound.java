// Stand-in for Bukkit's Sound: the names the plug-ins play on each version branch.
package org.bukkit;

public enum Sound {
	LAVA_POP, ITEM_BREAK, VILLAGER_NO, NOTE_PLING,
	BLOCK_LAVA_POP, ENTITY_ITEM_BREAK, ENTITY_VILLAGER_NO, BLOCK_NOTE_PLING, BLOCK_NOTE_BLOCK_PLING
}
