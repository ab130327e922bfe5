// Stand-in for Bukkit's YAML configuration, on SnakeYAML. A missing file loads as an empty configuration.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String dump = new Yaml(dumper).dump(values());
		String header = options().header() == null ? "" : "# " + options().header().replace("\n", "\n# ") + "\n\n";
		return header + (dump.equals("{}\n") ? "" : dump);
	}

	public void loadFromString(String contents) {
		Object values = new Yaml().load(contents);
		// Content that is not a map is ignored in this stub, where Bukkit throws
		// InvalidConfigurationException.
		if (values instanceof Map) {
			load((Map<?, ?>) values);
		}
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.isFile()) {
				config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			Bukkit.getServer().report("Cannot load " + file, e);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		// Errors reach the caller here, where Bukkit logs them and returns the configuration.
		config.loadFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")));
		return config;
	}
}
