// Stand-in for Bukkit's file configuration: a root section with its options and defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();
	private FileConfiguration defaults;

	protected FileConfiguration() {
		super(null, "");
	}

	public YamlConfigurationOptions options() {
		return options;
	}

	public FileConfiguration getDefaults() {
		return defaults;
	}

	/**
	 * Null is accepted here and clears the defaults, where Bukkit rejects a null defaults
	 * configuration.
	 */
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new YamlConfiguration();
		}
		defaults.set(path, value);
	}

	public void save(File file) throws IOException {
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null) {
			folder.mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();
}
