// A stand-in for Bukkit's JavaPlugin, with only the members LotteryFinal calls.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private boolean enabled;

	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	/**
	 * Rereads config.yml from the classpath on each call; Bukkit caches one loaded from the data
	 * folder.
	 */
	public FileConfiguration getConfig() {
		return new FileConfiguration(getClass().getResourceAsStream("/config.yml"));
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
