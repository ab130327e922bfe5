// Stand-in for Bukkit's configuration section: values under dotted paths; what is not set here comes
// from the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<>();
	private final FileConfiguration root;
	private final String path;

	protected ConfigurationSection(FileConfiguration root, String path) {
		this.root = root == null ? (FileConfiguration) this : root;
		this.path = path;
	}

	private String fullPath(String key) {
		return path.isEmpty() ? key : path + "." + key;
	}

	private ConfigurationSection parent(String[] keys, boolean create) {
		ConfigurationSection section = this;
		for (int i = 0; section != null && i < keys.length - 1; i++) {
			Object child = section.map.get(keys[i]);
			if (!(child instanceof ConfigurationSection) && create) {
				child = new ConfigurationSection(root, section.fullPath(keys[i]));
				section.map.put(keys[i], child);
			}
			section = child instanceof ConfigurationSection ? (ConfigurationSection) child : null;
		}
		return section;
	}

	private Object own(String path) {
		// The separator is always a dot in this stub, where Bukkit takes it from the root's
		// options.
		String[] keys = path.split("\\.");
		ConfigurationSection section = parent(keys, false);
		return section == null ? null : section.map.get(keys[keys.length - 1]);
	}

	public Object get(String path) {
		Object value = own(path);
		FileConfiguration defaults = root.getDefaults();
		return value != null || defaults == null ? value : defaults.get(fullPath(path));
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = parent(keys, value != null);
		if (value == null && section != null) {
			section.map.remove(keys[keys.length - 1]);
		} else if (value != null) {
			section.map.put(keys[keys.length - 1], value);
		}
	}

	/** Puts loaded values here, each map becoming a section. */
	protected void load(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) {
				ConfigurationSection child = new ConfigurationSection(root, fullPath(key));
				child.load((Map<?, ?>) entry.getValue());
				map.put(key, child);
			} else {
				map.put(key, entry.getValue());
			}
		}
	}

	private ConfigurationSection defaultSection() {
		FileConfiguration defaults = root.getDefaults();
		if (!root.options().copyDefaults() || defaults == null) {
			return null;
		}
		return path.isEmpty() ? defaults : defaults.getConfigurationSection(path);
	}

	/** The values as nested maps, with the defaults under them when they are to be copied. */
	protected Map<String, Object> values() {
		Map<String, Object> values = new LinkedHashMap<>();
		ConfigurationSection defaults = defaultSection();
		if (defaults != null) {
			values.putAll(defaults.values());
		}
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			values.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).values() : value);
		}
		return values;
	}

	/** The keys right under this section. */
	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored in this stub, unlike Bukkit, which also lists nested paths when
		// it is true.
		Set<String> keys = new LinkedHashSet<>();
		ConfigurationSection defaults = defaultSection();
		if (defaults != null) {
			keys.addAll(defaults.getKeys(false));
		}
		keys.addAll(map.keySet());
		return keys;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isSet(String path) {
		return (root.options().copyDefaults() ? get(path) : own(path)) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item instanceof String || item instanceof Number || item instanceof Boolean || item instanceof Character) {
					list.add(String.valueOf(item));
				}
			}
		}
		return list;
	}
}
