// Stand-in for the Bukkit API, not the real one: only the members this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML kept as nested maps: a dotted path such as database.<uuid> is a key in a section. */
public class FileConfiguration {

	private final Map<String, Object> root;
	private final Map<String, Object> defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** Loads the file, with the YAML of defaults for the keys that the file lacks. */
	public FileConfiguration(File file, InputStream defaults) throws IOException {
		// A missing file throws NoSuchFileException here, whereas Bukkit's YAML loader treats a
		// missing file as empty.
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			this.root = orEmpty(new Yaml().load(reader));
		}
		this.defaults = orEmpty(defaults == null ? null : new Yaml().load(defaults));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> orEmpty(Object yaml) {
		return yaml instanceof Map ? (Map<String, Object>) yaml : new LinkedHashMap<>();
	}

	private static Object find(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	private Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	public String getString(String path, String def) {
		String value = getString(path);
		return value != null ? value : def;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = orEmpty(section.get(keys[i]));
		}
		// A null value is kept as a key holding null, whereas Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			if (!to.containsKey(key)) {
				to.put(key, value);
			} else if (value instanceof Map && to.get(key) instanceof Map) {
				copyMissing(orEmpty(value), orEmpty(to.get(key)));
			}
		});
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			copyMissing(defaults, root);
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders are not created here, whereas Bukkit's save creates them first.
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(root, writer);
		}
	}
}
