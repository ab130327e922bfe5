// Stand-in for Bukkit's InventoryClickEvent: the slot in the clicked inventory, the raw slot in the view,
// and the clicked stack and cursor, AIR when empty.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends PlayerEvent {
	private final InventoryView view;
	private final int slot;
	private final int rawSlot;
	private final boolean rightClick;
	private final ItemStack current;

	public InventoryClickEvent(Player player, InventoryView view, int slot, int rawSlot, boolean rightClick, ItemStack current) {
		super(player);
		this.view = view;
		this.slot = slot;
		this.rawSlot = rawSlot;
		this.rightClick = rightClick;
		this.current = current;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public InventoryView getView() {
		return view;
	}

	public int getSlot() {
		return slot;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isLeftClick() {
		return !rightClick;
	}

	public boolean isRightClick() {
		return rightClick;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	public ItemStack getCursor() {
		return getPlayer().getItemOnCursor();
	}
}
