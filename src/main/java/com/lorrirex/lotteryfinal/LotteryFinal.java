/*
 * Builds a MysqlManager from the address, port, database, user and password keys of the plugin
 * configuration when the plugin is enabled and opens its connection; disabling closes it, and
 * getMysqlManager hands the manager to other code.
 */
package com.lorrirex.lotteryfinal;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class LotteryFinal extends JavaPlugin {

	private MysqlManager mysqlManager;

	@Override
	public void onEnable() {
		FileConfiguration config = getConfig();
		this.mysqlManager = new MysqlManager(this, config.getString("address"), config.getString("port"),
				config.getString("database"), config.getString("user"), config.getString("password"));
		this.mysqlManager.openConnection();
	}

	@Override
	public void onDisable() {
		this.mysqlManager.closeConnection();
	}

	public void log(String message) {
		getLogger().info(message);
	}

	public MysqlManager getMysqlManager() {
		return this.mysqlManager;
	}
}
