/*
 * Integration tests that run LotteryFinal against the MariaDB database named in config.yml. Each
 * test starts with the tickets table dropped and the plugin freshly enabled, and ends with the
 * plugin disabled.
 */
package com.lorrirex.lotteryfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MysqlManagerTest {

	private final LotteryFinal plugin = new LotteryFinal();
	private final FileConfiguration config = this.plugin.getConfig();

	@Before
	public void enablePluginWithoutTable() throws Exception {
		String url = "jdbc:mariadb://" + this.config.getString("address") + ":" + this.config.getString("port") + "/" + this.config.getString("database");
		try (Connection connection = DriverManager.getConnection(url, this.config.getString("user"), this.config.getString("password"))) {
			// Dropping rather than emptying the table lets enablingCreatesTheTable show that
			// onEnable creates it.
			connection.createStatement().executeUpdate("DROP TABLE IF EXISTS `lotteryFinalTickets`;");
		}
		Bukkit.getPluginManager().enablePlugin(this.plugin);
	}

	@After
	public void disablePlugin() {
		// Setting a state the plugin already has does nothing, so this is harmless after a test
		// that disabled it.
		Bukkit.getPluginManager().disablePlugin(this.plugin);
	}

	@Test
	public void enablingCreatesTheTable() {
		assertTrue(this.plugin.isEnabled());
		this.plugin.getMysqlManager().giveTicketToUser("Bob");
		assertEquals(1, this.plugin.getMysqlManager().getUserTickets("Bob"));
	}

	@Test
	public void ticketsAreGivenCountedListedAndDeleted() {
		MysqlManager manager = this.plugin.getMysqlManager();
		manager.giveTicketToUser("Alice");
		assertEquals(1, manager.getUserTickets("Alice"));
		// Names are expected to match without regard to case: Alice and alice count together as
		// ALICE, yet both are listed as Alice.
		manager.giveTicketToUser("alice");
		manager.giveTicketToUser("Bob");
		assertEquals(2, manager.getUserTickets("ALICE"));
		assertEquals(0, manager.getUserTickets("Carol"));
		assertEquals(3, manager.getSoldTicketCount());
		assertEquals(Arrays.asList("Alice", "Alice", "Bob"), manager.getTableContents());
		manager.truncateTable();
		assertEquals(0, manager.getSoldTicketCount());
	}

	@Test
	public void aFailedConnectionDisablesThePlugin() {
		MysqlManager manager = new MysqlManager(this.plugin, this.config.getString("address"), this.config.getString("port"),
				this.config.getString("database"), this.config.getString("user"), "wrong");
		// Only the password differs, so a rejected login is expected to make openConnection return
		// false and disable the plugin.
		assertFalse(manager.openConnection());
		assertFalse(this.plugin.isEnabled());
	}

	@Test
	public void disablingClosesTheConnection() {
		MysqlManager manager = this.plugin.getMysqlManager();
		manager.giveTicketToUser("Alice");
		assertEquals(1, manager.getUserTickets("Alice"));
		Bukkit.getPluginManager().disablePlugin(this.plugin);
		// Once the connection is closed, a lookup is expected to give 0 rather than throw.
		assertEquals(0, manager.getUserTickets("Alice"));
	}
}
