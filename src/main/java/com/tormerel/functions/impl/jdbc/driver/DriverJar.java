package com.tormerel.functions.impl.jdbc.driver;

/**
 * Jar libraries providing the JDBC drivers / database access APIs.
 *
 */
enum DriverJar {
	SUN_JRE("rt.jar"),
	SQLSERVER_JDBC_DRIVER("mssql-jdbc.jar"),
	ORACLE_JDBC_DRIVER("ojdbc8.jar"),
	ORACLE_UCP("ucp.jar"),
	/**
	 * The trailing space is part of the stored name and shows up in getDisplayName.
	 */
	MYSQL_CONNECTOR_J("mysql-connector-java.jar "),
	TERADATA("terajdbc4.jar"),
	POSTGRESQL_JDBC_DRIVER("postgresql.jar"),
	UCANACCESS_JDBC_DRIVER("ucanaccess.jar"),
	SQLITE_JDBC_DRIVER("sqlite-jdbc.jar");

	private final String fileName;

	DriverJar(String fileName) {
		this.fileName = fileName;
	}

	/** @return the jar file name followed by the library name */
	public String getDisplayName() {
		// Example: POSTGRESQL_JDBC_DRIVER gives "postgresql.jar (POSTGRESQL_JDBC_DRIVER)".
		return fileName + " (" + name() + ")";
	}
}
