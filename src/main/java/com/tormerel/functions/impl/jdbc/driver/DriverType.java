package com.tormerel.functions.impl.jdbc.driver;

/**
 * Known JDBC drivers with the jar each needs; the constants carry mutable state filled by
 * logLoadedDrivers.
 */
public enum DriverType {
	/** Driver loaded from mssql-jdbc.jar */
	SQLSERVER("com.microsoft.sqlserver.jdbc.SQLServerDriver", DriverJar.SQLSERVER_JDBC_DRIVER),
	/** Driver loaded from the Oracle jdbc jar */
	ORACLE_THIN("oracle.jdbc.OracleDriver", DriverJar.ORACLE_JDBC_DRIVER), // ojdbc8.jar
	/** Driver loaded from the mysql-connector-java.jar */
	MYSQL("com.mysql.cj.jdbc.Driver", DriverJar.MYSQL_CONNECTOR_J),
	/** Driver loaded from the postgresql.jar */
	POSTGRESQL("org.postgresql.Driver", DriverJar.POSTGRESQL_JDBC_DRIVER),
	/** Driver loaded from the terajdbc4.jar */
	TERADATA("com.teradata.jdbc.TeraDriver", DriverJar.TERADATA),
	/** Universal Connection Pool */
	ORACLE_UNIVERSAL_CONNECTION_POOL("oracle.ucp.jdbc.PoolDataSourceImpl", DriverJar.ORACLE_UCP), // ucp.jar
	/** UCanAccess driver for MS Access */
	MSACCESS("net.ucanaccess.jdbc.UcanaccessDriver", DriverJar.UCANACCESS_JDBC_DRIVER), // ucanaccess.jar
	/** SQLite JDBC driver */
	SQLITE("org.sqlite.JDBC", DriverJar.SQLITE_JDBC_DRIVER); // sqlite-jdbc.jar

	// Version shown when the class is not a java.sql.Driver
	public static final String UNKNOWN_VERSION = "unknown";

	/** The {@link Class#getName() class name} of the Driver to load into the JVM */
	private final String driverClassName;
	private final transient DriverJar jarLibrary;
	/**
	 * Null until a version is recorded; isLoaded depends on this.
	 */
	private String version;
	private Boolean jdbcCompliant;

	DriverType(String driverClassName, DriverJar jarLibrary) {
		this.driverClassName = driverClassName;
		this.jarLibrary = jarLibrary;
	}

	/** @return The {@link Class#getName() class name} of the Driver to load into the JVM */
	String getDriverClassName() {
		return driverClassName;
	}

	/** @return The version (for console display) of the driver or {@link #UNKNOWN_VERSION} */
	String getVersion() {
		return version;
	}

	/**
	 * @param version The version (for console display) of the driver or {@link #UNKNOWN_VERSION}
	 */
	void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return <code>true</code> if a version of the driver was recorded;
	 *   <code>false</code> otherwise.
	 */
	public boolean isLoaded() {
		// Also true for UNKNOWN_VERSION, set when the class exists but is not a Driver.
		return version != null;
	}

	/** @return The jar library required to install the JDBC driver / database access API */
	public DriverJar getJarLibrary() {
		return jarLibrary;
	}

	/** @return <code>null</code> if the driver was not loaded; <code>Driver.jdbcCompliant()</code> otherwise. */
	public Boolean getJdbcCompliant() {
		return jdbcCompliant;
	}

	void setJdbcCompliant(Boolean jdbcCompliant) {
		this.jdbcCompliant = jdbcCompliant;
	}

	/**
	 * @param driverClassName a driver class name
	 * @return Whether the specified class name is the {@link #ORACLE_UNIVERSAL_CONNECTION_POOL} /
	 *   {@link #ORACLE_THIN} driver
	 */
	public static boolean isOracleDriver(String driverClassName) {
		// Case-insensitive; a null name returns false.
		return ORACLE_THIN.driverClassName.equalsIgnoreCase(driverClassName)
				|| ORACLE_UNIVERSAL_CONNECTION_POOL.driverClassName.equalsIgnoreCase(driverClassName);
	}

}
