// A replacement for the code.husky MySQL helper, which no registry serves: one JDBC connection to MariaDB.
package code.husky.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.java.JavaPlugin;

public class MySQL {

	private final String url, user, password;
	private Connection connection;

	public MySQL(JavaPlugin plugin, String hostname, String port, String database, String user, String password) {
		this.url = "jdbc:mariadb://" + hostname + ":" + port + "/" + database;
		this.user = user;
		this.password = password;
	}

	public void openConnection() throws SQLException, ClassNotFoundException {
		Class.forName("org.mariadb.jdbc.Driver");
		this.connection = DriverManager.getConnection(this.url, this.user, this.password);
	}

	public Connection getConnection() {
		return this.connection;
	}

	public void closeConnection() throws SQLException {
		if (this.connection != null) {
			this.connection.close();
		}
	}
}
