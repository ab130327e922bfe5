// Stand-in for Bukkit's configuration options: whether defaults are copied when saving, and a header.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private boolean copyDefaults;
	private String header;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public YamlConfigurationOptions copyDefaults(boolean value) {
		this.copyDefaults = value;
		return this;
	}

	public String header() {
		return header;
	}

	public YamlConfigurationOptions header(String value) {
		this.header = value;
		return this;
	}
}
