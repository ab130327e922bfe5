// Stand-in for Bukkit's InventoryHolder; the stand-in's GUIs have none.
package org.bukkit.inventory;

public interface InventoryHolder {
}
