/*
 * Main plugin class. On enable it writes the default Boots.yml, Scoreboard.yml, config.yml and
 * Shop.yml when they are missing and loads them. It then registers the listeners, the FlyBoots
 * command executor and its tab completer, builds the boots and scoreboard keys, and connects the
 * Vault economy. The shop, Cboots and Cboard configs are fields that other classes read, such as
 * plugin.shop in Commands, and reloadBoots reloads them together. getInstance looks up the plugin
 * object through JavaPlugin.getPlugin, so other classes can get it in their field initializers.
 */
package com.valrevio.faviorivarola.ProFlyBoots;

import java.io.File;
import java.io.IOException;
import java.lang.module.ModuleDescriptor.Version;

import net.milkbowl.vault.economy.Economy;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class FlyBoots extends JavaPlugin {
	
	public boolean NewUpdate = false;
	
	/**
	 * The path is relative to the server's working directory, and the file is loaded when the
	 * object is constructed, before onEnable runs.
	 */
	File typefile = new File("plugins/FlyBootsPro/Boots.yml");
	FileConfiguration Cboots = YamlConfiguration.loadConfiguration(typefile);
	
	File boardfile = new File("plugins/FlyBootsPro/Scoreboard.yml");
	FileConfiguration Cboard = YamlConfiguration.loadConfiguration(boardfile);
	
	File shopfile = new File("plugins/FlyBootsPro/Shop.yml");
	FileConfiguration shop = YamlConfiguration.loadConfiguration(shopfile);
	
	/**
	 * Stays null until setupEconomy finds a Vault provider; getEconomy returns this field.
	 */
	private static Economy econ = null;
	
	public static FlyBoots getInstance() {
		return JavaPlugin.getPlugin(FlyBoots.class);
	}
	
	public void onEnable() {
		if (!(typefile.exists())) {
			saveDefaultBoots();
		}
		if (!(boardfile.exists())) {
			saveDefaultScoreboard();
		}
		// When config.yml is missing, copyDefaults with saveConfig writes the bundled defaults to
		// disk.
		File config = new File(getDataFolder() + File.separator + "config.yml");
		if (!(config.exists())) {
			reloadConfig();
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
		if (shopfile == null) {
			shopfile = new File(getDataFolder(), "Shop.yml");
		}
		if (!shopfile.exists()) {
			saveResource("Shop.yml", false);
		}
		
		// Loaded again so that a Shop.yml just written by saveResource is read.
		shop = YamlConfiguration.loadConfiguration(shopfile);
		
		reloadConfig();
		reloadBoots();
		getServer().getPluginManager().registerEvents(new FlyListener(), this);
		getServer().getPluginManager().registerEvents(new InventoryListener(), this);
		getServer().getPluginManager().registerEvents(new InteractListener(), this);
		getServer().getPluginManager().registerEvents(new DeathListener(), this);
		getServer().getPluginManager().registerEvents(new ToggleFlightListener(), this);
		getServer().getPluginManager().registerEvents(new CreateAndEditBootsListener(), this);
		getServer().getPluginManager().registerEvents(new ShopListener(), this);
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
		getCommand("FlyBoots").setExecutor(new Commands());
		getCommand("FlyBoots").setTabCompleter(new AutoComplete());

		// BootsManager.Boots is cleared before each start call, here and in reloadBoots, so start
		// rebuilds it from empty.
		BootsManager.Boots.clear();
		BootsManager.start();
		BoardManager.saveKeys();
		Bukkit.getConsoleSender().sendMessage("§bFlyBootsPro enable");
		// Without Vault, enable stops here and skips anti-AFK, the update check and metrics; the
		// listeners and command registered above stay active.
		if (!(setupEconomy())) {
			Bukkit.getConsoleSender().sendMessage("§cFlyBootsPro Disable, you need to install vault for this plugin to work");
			return;
		}
		if (getConfig().getBoolean("FlyAfk")) {
			BootsManager.antiAfk();
		}
		
		new UpdateChecker(this).getVersion(version -> {
            // If the installed version is equal to or newer than the fetched one, there is no
            // update. For example, "1.2" against "1.3" compares below zero and sets NewUpdate.
            if (Version.parse(this.getDescription().getVersion()).compareTo(Version.parse(version)) >= 0) {
            	Bukkit.getConsoleSender().sendMessage("§3[FlyBootsPro] §cThere is not a new update available.");
            } else {
            	NewUpdate = true;
            	Bukkit.getConsoleSender().sendMessage("§3[FlyBootsPro] §aThere is a new update available.");
            	Bukkit.getConsoleSender().sendMessage("§3[FlyBootsPro] §ahttps://www.spigotmc.org/resources/flyboots-free.69940/");
            }
        });

		int pluginId = 7996; 
        new Metrics(this, pluginId);
    }
	public boolean isEnableWorldGuard() {
		if (Bukkit.getPluginManager().getPlugin("WorldGuard") != null) return true;
		return false;
	}
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§4FlyBootsPro disable");
	}
	/**
	 * Re-reads Shop.yml, Boots.yml and Scoreboard.yml, rebuilds the boots list and scoreboard
	 * keys, and clears the per-user boards.
	 */
	public void reloadBoots() {
		shop = YamlConfiguration.loadConfiguration(shopfile);
		Cboots = YamlConfiguration.loadConfiguration(typefile);
		Cboard = YamlConfiguration.loadConfiguration(boardfile);
		BootsManager.Boots.clear();
		BootsManager.start();
		
		BoardManager.scorekeys.clear();
		BoardManager.saveKeys();
		BoardManager.usersboard.clear();
	}
	public void saveDefaultBoots() {
		if (typefile == null) {
			typefile = new File(getDataFolder(), "Boots.yml");
		}
		if (!typefile.exists()) {
			// Passing false means an existing file is never overwritten.
			saveResource("Boots.yml", false);
		}
	}
	public void saveDefaultScoreboard() {
		if (boardfile == null) {
			boardfile = new File(getDataFolder(), "Scoreboard.yml");
		}
		if (!boardfile.exists()) {
			saveResource("Scoreboard.yml", false);
		}
	}
	/**
	 * Writes the in-memory boots config back to Boots.yml; an IOException is only printed.
	 */
	public void saveBoots() {
		try {
			Cboots.save(typefile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns false when the Vault plugin is absent or no Economy service is registered.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		if (econ != null) {
			return true;
		}
		return false;
	}
	public Economy getEconomy() {
		return econ;
	}

}
