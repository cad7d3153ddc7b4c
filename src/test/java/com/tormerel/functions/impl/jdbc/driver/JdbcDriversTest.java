package com.tormerel.functions.impl.jdbc.driver;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The start logs the JDBC drivers (JdbcDrivers.logLoadedDrivers): the driver class of every
 * DriverType is on the class path and loads.
 */
class JdbcDriversTest {

	@Test
	void everyDriverTypeLoads() {
		JdbcDrivers.logLoadedDrivers();
		for (DriverType driver : DriverType.values()) {
			assertTrue(driver.isLoaded(), driver.name());
		}
	}
}
