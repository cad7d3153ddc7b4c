package com.tormerel.rest.api.webauthor.services.jdbc.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.application.Application;
import com.tormerel.core.controller.TestConfigurationFolder;
import com.tormerel.functions.impl.jdbc.TestDatabases;
import com.tormerel.rest.InMemoryRest;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The webauthor's JDBC resources on each database, without the optional timeout: the connection
 * check, the table list, and a listed table with its columns and primary key index; a wrong password
 * answers the connect error.
 */
class JdbcResourcesTest {

	@Test
	void connectionTablesAndColumnsOfEachDatabase() throws Exception {
		TestConfigurationFolder.get();
		Application.initForTesting("mapserver-web");
		// the resources hand the password on encrypted for the users' environment; the key stays set,
		// as the databases keep their connections (and so the encrypted passwords) for the JVM
		System.setProperty(ApplicationEnvironmentType.WEBOFFICE_USER.getKeyProperty(), "test secret");
		InMemoryRest rest = new InMemoryRest(JdbcConnectionsResource.class, JdbcTablesResource.class);
		for (TestDatabases database : TestDatabases.values()) {
			String query = "?url=" + URLEncoder.encode(database.url(), StandardCharsets.UTF_8.name()) + "&user=webgis&pwd=" + TestDatabases.PASSWORD;

			Object[] check = rest.get("webauthor/jdbc/connections" + query);
			JSONObject tables = new JSONObject((String) rest.get("webauthor/jdbc/tables" + query)[1]);
			String table = tables.getJSONArray("schemas").getJSONObject(0).getJSONArray("tables").getJSONObject(0).getString("full_name");
			JSONObject columns = new JSONObject((String) rest.get("webauthor/jdbc/tables/table-columns" + query + "&tables=" + table)[1]);

			assertEquals(200, check[0], database.name());
			assertEquals("", check[1], database.name());
			assertEquals(database == TestDatabases.MARIADB ? "towns" : "webgis_test.public.towns", table);
			JSONObject towns = columns.getJSONArray("schemas").getJSONObject(0).getJSONArray("tables").getJSONObject(0);
			assertEquals(0, columns.getJSONArray("warnings").length(), columns.toString());
			assertEquals(2, towns.getJSONArray("columns").length(), database.name());
			assertEquals("[\"id\"]", towns.getJSONArray("indexes").getJSONObject(0).getJSONArray("fields").toString(), database.name());

			Object[] refused = rest.get("webauthor/jdbc/connections" + query.replace("&pwd=", "&pwd=wrong"));
			assertEquals("JDBC_CONNECT_FAILED", new JSONObject((String) refused[1]).getJSONObject("error").getString("error"), database.name());
		}
	}
}
