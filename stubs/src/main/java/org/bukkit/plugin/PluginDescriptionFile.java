// Stand-in for Bukkit's plugin.yml description: name, version, main class and commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
	private final YamlConfiguration yml;

	public PluginDescriptionFile(InputStream stream) {
		this.yml = YamlConfiguration.loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8));
	}

	public PluginDescriptionFile(String name, String version, String main) {
		this.yml = new YamlConfiguration();
		yml.set("name", name);
		yml.set("version", version);
		yml.set("main", main);
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getVersion() {
		return yml.getString("version");
	}

	public String getMain() {
		return yml.getString("main");
	}

	/** Each command under its name, with its aliases and usage; null when there are none. */
	public ConfigurationSection getCommands() {
		return yml.getConfigurationSection("commands");
	}
}
