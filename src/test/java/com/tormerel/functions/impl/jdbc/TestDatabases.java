package com.tormerel.functions.impl.jdbc;

import java.util.Locale;

/**
 * Test support: the database servers that .ci/databases installs and starts on this machine, each
 * with the database webgis_test (user webgis, password webgis) holding the table towns (id, name)
 * with two rows. Host and ports come from the system properties test.db.host, test.mariadb.port and
 * test.postgresql.port, else from the environment variables TEST_DB_HOST, TEST_MARIADB_PORT and
 * TEST_POSTGRESQL_PORT, else 127.0.0.1, 3306 and 5432. A server that does not answer fails the
 * tests that use it.
 */
public enum TestDatabases {
	MARIADB("jdbc:mysql", "test.mariadb.port", "3306"),
	POSTGRESQL("jdbc:postgresql", "test.postgresql.port", "5432");

	public static final String USER = "webgis";
	public static final String PASSWORD = "webgis";

	private final String scheme;
	private final String portSetting;
	private final String defaultPort;

	TestDatabases(String scheme, String portSetting, String defaultPort) {
		this.scheme = scheme;
		this.portSetting = portSetting;
		this.defaultPort = defaultPort;
	}

	public String url() {
		return scheme + "://" + setting("test.db.host", "127.0.0.1") + ":" + setting(portSetting, defaultPort) + "/webgis_test";
	}

	private static String setting(String property, String fallback) {
		String value = System.getProperty(property, System.getenv(property.toUpperCase(Locale.ENGLISH).replace('.', '_')));
		return value == null || value.isEmpty() ? fallback : value;
	}
}
