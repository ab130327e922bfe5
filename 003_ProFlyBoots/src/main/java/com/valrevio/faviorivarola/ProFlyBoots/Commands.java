/*
 * Handles the /flyboots and /flyb commands, sending the first argument to one handler per
 * subcommand. Most handlers first call hasPermission, which on denial plays the "noPermission"
 * sound and names the missing node. Player messages come from config keys, with "&" turned into
 * "§" color codes. create and edit open a six-row gui titled "§2CreateBoots: <name>" and store it
 * in InventoryManager.inventorys under the player, where CreateAndEditBootsListener later finds
 * it. repair reads its price from the plugin's shop config and checks the Vault balance.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands implements CommandExecutor {
	
	FlyBoots plugin = FlyBoots.getInstance();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only these two labels are handled; any other label returns false, and Bukkit then shows
		// the command's usage text.
		if(label.equalsIgnoreCase("flyboots") || label.equalsIgnoreCase("flyb")) {
			// Null for console senders, so the subcommands that need a player cannot run from the
			// console.
			Player p = sender instanceof Player ? (Player)sender : null;
			if(args.length == 0) {
				return Help(sender);
			}
			String a0 = args[0];
			if(a0.equalsIgnoreCase("help")) {
				return Help(sender);
			}else if(a0.equalsIgnoreCase("give")) {
				// For a non-player p is null, so the && skips give and returns false, which makes
				// Bukkit print usage.
				return p != null && give(p, args);
			}else if(a0.equalsIgnoreCase("list")) {
				return p != null && list(p, args);
			}else if(a0.equalsIgnoreCase("reload")) {
				return reload(sender);
			}else if(a0.equalsIgnoreCase("create")) {
				return p != null && create(p, args);
			}else if(a0.equalsIgnoreCase("edit")) {
				return p != null && edit(p, args);
			}else if(a0.equalsIgnoreCase("shop")) {
				return p != null && shop(p);
			}else if(a0.equalsIgnoreCase("repair")) {
				return p != null && repair(p);
			}
			// An unknown subcommand does nothing but still counts as handled.
			return true;
		}
		return false;
	}
	public boolean Help(CommandSender s) {
		s.sendMessage("§6Commands:");
		s.sendMessage("§e/flyb give <BootsName> -§7 give boots in you inventory");
		s.sendMessage("§e/flyb list -§7 view List of all boots");
		s.sendMessage("§e/flyb create <BootsName> -§7 create new FlyBoots");
		s.sendMessage("§e/flyb edit <BootsName> -§7 edit the fly boots");
		s.sendMessage("§e/flyb shop -§7 open shop menu");
		s.sendMessage("§e/flyb repair -§7 repair you boots");
		s.sendMessage("§e/flyb reload -§7 reload all config");
		return true;
	}
	public boolean give(Player p, String[] args) {
		// Any argument count other than two does nothing, with no usage message.
		if(args.length == 2) {
			String BootType = args[1];
			if (BootsManager.getBoot(BootType) != null) {
				Boots b = BootsManager.getBoot(BootType);
				// The give permission is checked only when the boot has permissions enabled;
				// otherwise anyone who can run the command receives it.
				if(b.getPermissionEnable()) {
					if(!(hasPermission(p, b.getPermissionGive()))) {
						return true;
					}
				}
				ItemStack item = b.getItemStack();
				p.getInventory().addItem(item);
				// %itemname% is filled in before the & to § conversion, so color codes typed in
				// the item name are converted too.
				p.sendMessage(plugin.getConfig().getString("messages.GiveBoots").replaceAll("%itemname%", b.getItemName()).replaceAll("&", "§"));
				BootsManager.playSound(p, "sucess");
			} else {
				p.sendMessage(plugin.getConfig().getString("messages.BootsNoExist").replaceAll("&", "§"));
			}
		}
		return true;
	}
	public boolean list(Player p, String[] args){
		// Lists every entry of BootsManager.Boots as an item in a six-row gui; on denial
		// hasPermission has already told the player.
		if (hasPermission(p, "flyboots.list")) {
			InventoryGui gui = new InventoryGui(6, "§6List");
			for (Boots b : BootsManager.Boots) {
				gui.addItem(b.getItemStack());
			}
			gui.openGui(p);
			return true;
		}
		return true;
	}
	public boolean hasPermission(Player p ,String permission){
		if (p.hasPermission(permission)) {
			return true;
		}else {
			BootsManager.playSound(p, "noPermission");
			p.sendMessage("you no have permission: " + permission);
			return false;
		}
	}
	public void debug(String text) {
		Bukkit.broadcastMessage(text);
	}
	public boolean reload(CommandSender s){
		// Players go through hasPermission, which gives sound and message feedback on denial; the
		// console is checked with the plain Bukkit call and gets no message.
		if (s instanceof Player ? hasPermission((Player)s, "flyboots.reload") : s.hasPermission("flyboots.reload")) {
			// reloadBoots re-reads the YAML files and rebuilds boots and scoreboard keys before
			// config.yml is reloaded, so the reply below comes from the freshly loaded config.
			plugin.reloadBoots();
			plugin.reloadConfig();
			s.sendMessage(plugin.getConfig().getString("messages.ReloadConfig").replaceAll("&", "§"));
			if (s instanceof Player) {
				BootsManager.playSound((Player)s, "sucess");
			}
		}
		return true;
	}
	public boolean create(Player p, String[] args) {
		if (hasPermission(p, "flyboots.create")) {
			if(args.length == 2) {
				String BootsName = args[1];
				// Refuses a name that is already in use, so create cannot overwrite an existing
				// boot.
				if(BootsManager.getBoot(BootsName) == null) {
					// The click listener matches the lowercased title against "§2createboots: ",
					// so this prefix must not change.
					InventoryGui gui = new InventoryGui(6, "§2CreateBoots: "+BootsName);
					gui.setBootsCreator();
					gui.openGui(p);
					// Registered after opening so the click and chat listeners can fetch this gui
					// by player.
					InventoryManager.inventorys.put(p, gui);
				}else {
					p.sendMessage(plugin.getConfig().getString("messages.AlreadyExist").replaceAll("&", "§"));
				}
			}else {
				p.sendMessage("§e/FlyBoots create §c<BootsName>");
			}
		}
		return true;
	}
	public boolean edit(Player p, String[] args) {
		if (hasPermission(p, "flyboots.edit")) {
			if(args.length == 2) {
				String BootsName = args[1];
				if(BootsManager.getBoot(BootsName) != null) {
					// Uses the same title as create so that the same listener handles edits.
					InventoryGui gui = new InventoryGui(6, "§2CreateBoots: "+BootsName);
					gui.setBootsEditor(BootsManager.getBoot(BootsName));
					gui.openGui(p);
					InventoryManager.inventorys.put(p, gui);
				}else {
					p.sendMessage(plugin.getConfig().getString("messages.BootsNoExist").replaceAll("&", "§"));
				}
			}else {
				p.sendMessage("§e/FlyBoots edit §c<BootsName>");
			}
		}
		return true;
	}
	public boolean shop(Player p) {
		if(hasPermission(p, "flyboots.shop")) {
			InventoryGui gui = new InventoryGui(6, "§6Boots Shop");
			gui.setShop();
			gui.openGui(p);
		}
		return true;
	}
	/**
	 * The name-based Vault getBalance call below is deprecated.
	 */
	@SuppressWarnings("deprecation")
	public boolean repair(Player p) {
		if(hasPermission(p, "flyboots.repair")) {
			if(BootsManager.isBoots(p.getInventory().getBoots())) {
				// The balance must be at least RepairPrice from the shop config, for example 150.0
				// against a price of 100.0.
				if(plugin.getEconomy().getBalance(p.getName()) >= plugin.shop.getDouble("RepairPrice")) {
					Boots b = BootsManager.getBoot(p.getInventory().getBoots());
					ItemStack itemBoots = p.getInventory().getBoots();
					ItemMeta meta = itemBoots.getItemMeta();
					List<String> lore = meta.getLore();
					// Rewrites the last lore line as full durability, e.g. a boot with durability
					// 300 gets "§cdurability: 300/300"; the lore is expected to end with the
					// durability line.
					lore.set(lore.size()-1, "§cdurability: " +b.getDurability() + "/" +b.getDurability());
					meta.setLore(lore);
					itemBoots.setItemMeta(meta);
					// Zero item damage shows as a full durability bar.
					itemBoots.setDurability((short) 0);
					p.getInventory().setBoots(itemBoots);
					p.sendMessage(plugin.getConfig().getString("messages.ItemRepaired").replaceAll("&", "§"));
					BootsManager.playSound(p, "sucess");
				}else {
					// <price> is replaced with the double's text form, e.g. "100.0".
					p.sendMessage(plugin.getConfig().getString("messages.InsufficientMoney").replaceAll("&", "§").replaceAll("<price>", plugin.shop.getDouble("RepairPrice")+""));
					BootsManager.playSound(p, "noPermission");
				}
			}else {
				p.sendMessage(plugin.getConfig().getString("messages.NoBootsEquipped").replaceAll("&", "§"));
			}
		}
		return true;
	}
}
