// A stand-in for the Minecraft server (Bukkit), which is not rebuilt: main() enables the plugin named in plugin.yml until standard input ends.
package org.bukkit;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

	/**
	 * One static manager, unlike Bukkit, which asks the running server.
	 */
	private static final PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		String main = new FileConfiguration(Bukkit.class.getResourceAsStream("/plugin.yml")).getString("main");
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		pluginManager.enablePlugin(plugin);
		while (System.in.read() != -1) {
		}
		pluginManager.disablePlugin(plugin);
	}
}
