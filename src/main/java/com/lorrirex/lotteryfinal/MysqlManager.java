/*
 * Keeps a per-player count of lottery tickets in one MySQL table, through a connection held by the
 * plugin's MySQL helper. openConnection must run first, because it builds that helper and creates
 * the table; every other method reads the same connection. Query methods catch their own
 * exceptions, log them and return a default (0 or an empty list) rather than throwing. Only
 * openConnection disables the plugin when it fails.
 */
package com.lorrirex.lotteryfinal;

import code.husky.mysql.MySQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.bukkit.Bukkit;

public class MysqlManager {

	private final LotteryFinal main;
	/**
	 * Null until openConnection builds it, so the other methods depend on openConnection having
	 * been called.
	 */
	private MySQL db;
	private final String address, port, database, user, password;

	public MysqlManager(LotteryFinal plugin, String address, String port, String database, String user, String pass) {
		this.main = plugin;
		this.address = address;
		this.port = port;
		this.database = database;
		this.user = user;
		this.password = pass;
	}

	/**
	 * Opens a connection to the MySQL server, and then creates the
	 * `lotteryFinalTickets` table, if it doesn't already exist.
	 *
	 * @return A boolean representing if the operations were successful or not
	 */
	public boolean openConnection() {
		try {
			db = new MySQL(this.main, this.address, this.port, this.database, this.user, this.password);
			db.openConnection();
			Statement st = db.getConnection().createStatement();
			// Each player gets one row with an auto-increment id, a name of up to 32 characters
			// and a ticket count that starts at 0.
			String query = "CREATE TABLE IF NOT EXISTS `lotteryFinalTickets` (`id` int(11) unsigned NOT NULL AUTO_INCREMENT, " +
					"`player` varchar(32) DEFAULT NULL, `tickets` int(11) DEFAULT '0', PRIMARY KEY (`id`)) " +
					"ENGINE=MyISAM DEFAULT CHARSET=utf8;";
			st.executeUpdate(query);
			st.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			this.main.getLogger().severe("Could not connect to database. Disabling plugin.");
			// Both failure paths disable the plugin, so callers should check the returned false
			// before using this manager.
			Bukkit.getPluginManager().disablePlugin(this.main);
			return false;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			this.main.getLogger().severe("Could not connect to database. Disabling plugin.");
			Bukkit.getPluginManager().disablePlugin(this.main);
			return false;
		}
	}

	public void closeConnection() {
		try {
			this.db.closeConnection();
		} catch (SQLException e) {
			e.printStackTrace();
			this.main.getLogger().severe("Connection to database could not be closed.");
		}
	}

	public void giveTicketToUser(String username) {
		try {
			PreparedStatement st = db.getConnection().prepareStatement("SELECT * FROM `lotteryFinalTickets` WHERE LOWER(`player`) = LOWER(?);");
			st.setString(1, username.toLowerCase());
			ResultSet res = st.executeQuery();
			// The lookup lowercases both sides, so "Alex" finds a row stored as "alex"; an
			// existing row gets one more ticket, otherwise a new row starts at 1.
			if (res.next()) {
				String query = "UPDATE `lotteryFinalTickets` SET `tickets`= (tickets + 1) where `player`=?;";
				PreparedStatement update = db.getConnection().prepareStatement(query);
				update.setString(1, username);
				update.executeUpdate();
				update.close();
			} else {
				PreparedStatement insert = db.getConnection().prepareStatement("INSERT INTO `lotteryFinalTickets` SET `player`=?, `tickets`='1';");
				insert.setString(1, username);
				insert.executeUpdate();
				insert.close();
			}
			st.close();
			// This logs success only after the statements ran without throwing; any failure is
			// logged instead and nothing is returned to the caller.
			this.main.log("Gave a ticket to: " + username);
		} catch (Exception ex) {
			ex.printStackTrace();
			this.main.log("Could not give a ticket to: " + username);
		}
	}

	public int getUserTickets(String username) {
		int ticketCount = 0;
		try {
			PreparedStatement st = db.getConnection().prepareStatement("SELECT * FROM `lotteryFinalTickets` WHERE LOWER(`player`) = LOWER(?);");
			st.setString(1, username.toLowerCase());
			ResultSet res = st.executeQuery();
			if (res.next()) {
				// Stays 0 when the player has no row or when the query throws.
				ticketCount = res.getInt("tickets");
			}
			st.close();
			this.main.log("User " + username + " has " + ticketCount + " tickets.");
		} catch (Exception ex) {
			ex.printStackTrace();
			this.main.log("Could not get user tickets: " + username);
		}
		return ticketCount;
	}

	public int getSoldTicketCount() {
		int ticketCount = 0;
		try {
			Statement st = db.getConnection().createStatement();
			// The sum over an empty table is SQL NULL, and JDBC's getInt reads NULL as 0, so an
			// empty table reports 0 sold.
			ResultSet res = st.executeQuery("SELECT SUM(`tickets`) AS `total` FROM `lotteryFinalTickets`;");
			if (res.next()) {
				ticketCount = res.getInt("total");
			}
			st.close();
			this.main.log("Got total number of ticket sales.");
		} catch (Exception ex) {
			ex.printStackTrace();
			this.main.log("Could not get total number of ticket sales.");
		}
		return ticketCount;
	}

	public ArrayList<String> getTableContents() {
		ArrayList<String> lotteryList = new ArrayList<>();
		try {
			Statement st = db.getConnection().createStatement();
			ResultSet res = st.executeQuery("SELECT `player`, `tickets` FROM `lotteryFinalTickets`;");
			while (res.next()) {
				int tickets = res.getInt("tickets");
				String name = res.getString("player");
				// Each ticket becomes its own list entry: a row ("Alex", 3) adds "Alex" three
				// times. The list length therefore equals the total tickets sold.
				for (int i = 0; i < tickets; i++) {
					lotteryList.add(name);
				}
			}
			st.close();
			this.main.log("Got all table contents.");
		} catch (Exception ex) {
			ex.printStackTrace();
			this.main.log("Could not get all table contents.");
		}
		return lotteryList;
	}

	public void truncateTable() {
		try {
			Statement st = db.getConnection().createStatement();
			// TRUNCATE removes every row, which clears all players' tickets at once.
			st.executeUpdate("TRUNCATE `lotteryFinalTickets`;");
			st.close();
			this.main.log("Table contents have been deleted.");
		} catch (Exception ex) {
			ex.printStackTrace();
			this.main.log("Could not delete table contents.");
		}
	}
}
