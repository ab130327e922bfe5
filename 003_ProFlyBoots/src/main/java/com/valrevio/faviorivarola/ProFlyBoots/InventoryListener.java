/*
 * Reacts to inventory clicks in two ways: it switches flight when a survival player changes the
 * boots worn, and it makes the menu titled §6List a read-only picker that hands out boots. The fly
 * boots worn before each click are remembered per player, and the flight check runs one tick later
 * so it sees the inventory after the click has taken effect.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {

    FlyBoots plugin = FlyBoots.getInstance();
    /**
     * Written only while fly boots are worn, so after a switch to ordinary boots it still holds
     * the earlier pair.
     */
    public HashMap<Player, ItemStack> oldBoots = new HashMap<Player, ItemStack>();

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        Player p = (Player) e.getWhoClicked();

        // remember the fly boots worn before this click
        if (p.getInventory().getBoots() != null) {
            if (!p.getInventory().getBoots().getType().equals(Material.AIR)
                    && BootsManager.isBoots(p.getInventory().getBoots())) {
                oldBoots.put(p, p.getInventory().getBoots());
            }
        }
        if (p.getGameMode() == GameMode.SURVIVAL) {
            // one tick later, turn flight off or on depending on the boots now worn

            if (e.getCurrentItem() != null) {
                // Only clicks where the clicked item or the cursor has boots in its material name
                // schedule the check; other clicks leave flight alone.
                if (e.getCurrentItem().getType().name().toLowerCase().contains("boots")
                        || (e.getCursor().getType().name().toLowerCase().contains("boots"))) {

                    Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
                        public void run() {

                            if (p.getInventory().getBoots() == null) {
                                if (p.getAllowFlight()) {
                                    // Taking boots off disables flight only when the click was on
                                    // slot 36.
                                    if (e.getSlot() == 36) {

                                        BootsManager.offFly(p);
                                    }
                                }
                            } else if (!BootsManager.isBoots(p.getInventory().getBoots())) {

                                // Putting on ordinary boots disables flight only if the remembered
                                // pair was fly boots.
                                if (oldBoots.get(p) != null) {
                                    if (BootsManager.isBoots(oldBoots.get(p))) {
                                        BootsManager.offFly(p);
                                    }

                                }

                            }

                            if (BootsManager.isBoots(p.getInventory().getBoots())) {
                                // Checking getAllowFlight first keeps repeated clicks from
                                // re-recording the boots or calling onFly again.
                                if (!p.getAllowFlight()) {
                                    BootsManager.usersBoots.put(p, p.getInventory().getBoots());
                                    BootsManager.onFly(p);

                                }
                            }
                        }
                    }, 1);
                }
            }
        }

        if (p.getOpenInventory().getTitle().equalsIgnoreCase("§6List")) {
            // the list is view-only, items are handed out instead of taken
            e.setCancelled(true);

            // Clicks here are cancelled either way; a fly-boots item is given only after the
            // permission check passes, when that check is enabled for the type.
            if (BootsManager.isBoots(e.getCurrentItem())) {

                Boots b = BootsManager.getBoot(e.getCurrentItem());

                if (b.getPermissionEnable()) {
                    if (hasPermission(p, b.getPermissionGive())) {
                        p.getInventory().addItem(b.getItemStack());
                        p.closeInventory();
                        p.sendMessage(plugin.getConfig().getString("messages.GiveBoots")
                                .replaceAll("%itemname%", b.getItemName()).replaceAll("&", "§"));
                        BootsManager.playSound(p, "sucess");
                    }
                } else {

                    p.getInventory().addItem(b.getItemStack());
                    p.closeInventory();
                    p.sendMessage(plugin.getConfig().getString("messages.GiveBoots")
                            .replaceAll("%itemname%", b.getItemName()).replaceAll("&", "§"));
                    BootsManager.playSound(p, "sucess");

                }

            }

        }

    }

    public void debug(String text) {
        Bukkit.broadcastMessage(text);
    }

    /**
     * On refusal it also plays the noPermission sound and names the missing permission, so callers
     * need not report it.
     */
    public boolean hasPermission(Player p, String permission) {

        if (p.hasPermission(permission)) {
            return true;
        } else {
            BootsManager.playSound(p, "noPermission");
            p.sendMessage("you no have permission: " + permission);
            return false;

        }

    }
}
