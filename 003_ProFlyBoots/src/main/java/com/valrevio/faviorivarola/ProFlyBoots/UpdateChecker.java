package com.valrevio.faviorivarola.ProFlyBoots;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

public class UpdateChecker {
	
	private FlyBoots plugin;
	
	public UpdateChecker(FlyBoots plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Off the main thread, hands the first word that the address in UpdateURL answers to the
	 * consumer. An address that can't be read logs one line.
	 * @param consumer
	 */
	public void getVersion(Consumer<String> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			public void run() {
				try (InputStream inputStream = new URL(plugin.getConfig().getString("UpdateURL")).openStream();
						Scanner scanner = new Scanner(inputStream)) {
					if (scanner.hasNext()) {
						consumer.accept(scanner.next());
					}
				} catch (IOException e) {
					plugin.getLogger().info("Cannot look for updates: " + e.getMessage());
				}
			}
		});
	}
}
