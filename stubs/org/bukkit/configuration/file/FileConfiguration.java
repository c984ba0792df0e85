// A stand-in for Bukkit's FileConfiguration: the top-level keys of a YAML file, read with snakeyaml.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;

	public FileConfiguration(InputStream input) {
		this.values = new Yaml().load(input);
	}

	public String getString(String key) {
		// Dots are not path separators here, unlike Bukkit.
		return Objects.toString(this.values.get(key), null);
	}
}
