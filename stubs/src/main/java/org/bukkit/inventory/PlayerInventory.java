// Stand-in for Bukkit's player inventory, with Bukkit's slot numbers: 0-8 the hotbar, 9-35 the rest,
// 36 boots, 37 leggings, 38 chestplate, 39 helmet, 40 the off hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private int heldItemSlot;

	public PlayerInventory() {
		super(41, "Inventory");
	}

	@Override
	protected int storageSize() {
		return 36;
	}

	public ItemStack getBoots() {
		return getItem(36);
	}

	public void setBoots(ItemStack boots) {
		setItem(36, boots);
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		this.heldItemSlot = slot;
	}
}
