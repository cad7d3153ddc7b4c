package com.tormerel.functions.controller.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.functions.impl.jdbc.TestDatabases;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * GET_JDBC_METADATA (JdbcMetadataController) on a connection the request names: the schemas and
 * the tables that match the request's patterns, a table with its columns and row count, and for a
 * wrong password no metadata but the error status.
 */
class JdbcMetadataRequestTest {

	private static final XPath XPATH = XPathFactory.newInstance().newXPath();

	@Test
	void tablesAndColumnsOfEachDatabase() throws Exception {
		for (TestDatabases database : TestDatabases.values()) {
			String connection = "request_id=1|serveraction=GET_JDBC_METADATA|url=" + database.url() + "|user=webgis|pwd=";

			Document schemas = AdminRequests.send(connection + TestDatabases.PASSWORD + "|subaction=get_schemas|schema=*");
			Document tables = AdminRequests.send(connection + TestDatabases.PASSWORD + "|subaction=get_tables|table=tow*");
			Document fields = AdminRequests.send(connection + TestDatabases.PASSWORD + "|subaction=get_fields|table=towns");
			Document refused = AdminRequests.send(connection + "wrong|subaction=get_tables");

			// MariaDB has no schemas: its tables are named without one
			boolean mariadb = database == TestDatabases.MARIADB;
			String named = mariadb ? "//TABLE[@schema!='']" : "//TABLE[@schema='webgis_test.public']";
			assertEquals(mariadb ? "0" : "1", XPATH.evaluate("count(" + named + ")", schemas), database.name());
			String qualified = mariadb ? "towns" : "webgis_test.public.towns";
			assertEquals("1", XPATH.evaluate("count(//JDBC_METADATA/TABLE)", tables), database.name());
			assertEquals(qualified, XPATH.evaluate("//JDBC_METADATA/TABLE/@name", tables), database.name());
			assertEquals("2", XPATH.evaluate("//JDBC_METADATA/TABLE[@name='towns']/@initialcount", fields), database.name());
			assertEquals("id,name", XPATH.evaluate("concat(//COLUMN[1]/@name, ',', //COLUMN[2]/@name)", fields), database.name());
			assertEquals("0", XPATH.evaluate("count(//JDBC_METADATA)", refused), database.name());
			assertEquals("1", XPATH.evaluate("count(//META/STATUS)", refused), database.name());
		}
	}
}
