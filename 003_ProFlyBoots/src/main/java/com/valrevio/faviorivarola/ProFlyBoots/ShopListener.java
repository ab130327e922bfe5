/*
 * Runs the menu titled §6Boots Shop as a purchase screen: every click in it is cancelled, and a
 * click on a real item in the top inventory charges its configured price through the Vault economy
 * and gives the boots.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.util.List;
import java.util.regex.Pattern;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopListener implements Listener {

    static FlyBoots plugin = FlyBoots.getInstance();
    Economy eco = plugin.getEconomy();

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        Economy eco = plugin.getEconomy();

        Player p = (Player) e.getWhoClicked();

        if (p.getOpenInventory().getTitle().equalsIgnoreCase("§6Boots Shop")) {
            if (e.getCurrentItem() != null) {

                // Raw slots below the top inventory size belong to the shop itself, so clicks in
                // the player's own inventory buy nothing; air and padding panes are skipped.
                if (e.getRawSlot() >= 0 && e.getRawSlot() < e.getView().getTopInventory().getSize()
                        && (e.getCurrentItem().getType() != Material.AIR)
                        && (e.getCurrentItem().getType() != Material.GREEN_STAINED_GLASS_PANE)) {

                    ItemStack item = e.getCurrentItem();
                    ItemMeta meta = item.getItemMeta();
                    List<String> lore = meta.getLore();

                    // The key is read from the last lore line written by the shop menu, so
                    // "§5BootType: Fast" gives Fast; a key without a price entry or known boots
                    // ends the click.
                    String BootType = lore.get(lore.size() - 1).split(Pattern.quote(": "))[1];
                    String pricePath = "items." + BootType + ".price";
                    if (!plugin.shop.contains(pricePath) || BootsManager.getBoot(BootType) == null) {
                        e.setCancelled(true);
                        return;
                    }
                    Double price = plugin.shop.getDouble(pricePath);

                    // A balance equal to the price is enough; the money is withdrawn before the
                    // boots are added to the inventory.
                    if (eco.getBalance(p.getName()) >= price) {

                        eco.withdrawPlayer(p.getName(), price);
                        p.sendMessage(
                                plugin.getConfig().getString("messages.GiveBoots").replaceAll("&", "§")
                                        .replaceAll("%itemname%", BootType));

                        p.getInventory().addItem(BootsManager.getBoot(BootType).getItemStack());

                        p.closeInventory();
                        BootsManager.playSound(p, "sucess");

                    } else {
                        BootsManager.playSound(p, "noPermission");
                        p.sendMessage(
                                plugin.getConfig().getString("messages.InsufficientMoney").replaceAll("&", "§")
                                        .replaceAll("<price>", price + ""));
                    }

                }
            }
            e.setCancelled(true);

        }

    }

    public void debug(String text) {
        Bukkit.broadcastMessage(text);
    }

}
