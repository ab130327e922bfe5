// Stand-in for Bukkit's Inventory: numbered slots, null when empty. getItem gives the stack in the slot
// itself, so changing it changes the slot; setItem and addItem store copies, as in Bukkit.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	/** The slots that addItem fills. */
	protected int storageSize() {
		return items.length;
	}

	/** Fills stacks of the same item first, then the first empty slots; what does not fit is lost. */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			int left = stack.getAmount();
			for (int slot = 0; slot < storageSize() && left > 0; slot++) {
				ItemStack item = items[slot];
				if (stack.isSimilar(item) && item.getAmount() < item.getType().getMaxStackSize()) {
					int moved = Math.min(left, item.getType().getMaxStackSize() - item.getAmount());
					item.setAmount(item.getAmount() + moved);
					left -= moved;
				}
			}
			for (int slot = 0; slot < storageSize() && left > 0; slot++) {
				if (items[slot] == null) {
					items[slot] = stack.clone();
					items[slot].setAmount(Math.min(left, stack.getType().getMaxStackSize()));
					left -= items[slot].getAmount();
				}
			}
		}
	}
}
