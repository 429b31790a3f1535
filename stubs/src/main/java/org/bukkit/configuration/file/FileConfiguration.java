// Stand-in for the Bukkit 1.7 API (no registry serves it): only the members the plugin and the console host call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;

/** Values in nested maps, reached by dotted paths such as Signs.sign1.X. */
public abstract class FileConfiguration implements Configuration {
	final Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** The value at the path, else the default's, else null. */
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		if (node == null && defaults != null) {
			return defaults.get(path);
		}
		return node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : String.valueOf(value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				if (element != null) {
					list.add(String.valueOf(element));
				}
			}
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		if (!(value instanceof Map)) {
			return null;
		}
		Map<?, ?> section = (Map<?, ?>) value;
		return deep -> keys(section, deep, "");
	}

	/**
	 * With copyDefaults on, Bukkit also lists the keys of the defaults here, but this stub gives
	 * only the keys stored in root.
	 */
	@Override
	public Set<String> getKeys(boolean deep) {
		return keys(root, deep, "");
	}

	private static Set<String> keys(Map<?, ?> section, boolean deep, String prefix) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			String key = prefix + entry.getKey();
			keys.add(key);
			if (deep && entry.getValue() instanceof Map) {
				keys.addAll(keys((Map<?, ?>) entry.getValue(), true, key + "."));
			}
		}
		return keys;
	}

	/** Stores the value at the path, making the sections on the way; null removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			// A list is stored as a copy, so later changes to the caller's list do not reach the
			// configuration, unlike Bukkit, which keeps the given object.
			section.put(keys[keys.length - 1], value instanceof List ? new ArrayList<>((List<?>) value) : value);
		}
	}

	/**
	 * Unlike Bukkit, this stub accepts null, and any Configuration that is not a FileConfiguration
	 * fails the cast with a ClassCastException.
	 */
	public void setDefaults(Configuration defaults) {
		this.defaults = (FileConfiguration) defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults() && defaults != null) {
			for (String path : defaults.getKeys(true)) {
				Object value = defaults.get(path);
				if (!(value instanceof Map) && get(path) == value) {
					set(path, value);
				}
			}
		}
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			writer.write(saveToString());
		}
	}

	/** The whole configuration as the file's text. */
	public abstract String saveToString();
}
