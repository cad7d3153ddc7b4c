/*
 * Static helpers around the drivers registered with DriverManager. logLoadedDrivers lists the
 * registered driver classes, then loads the class of each DriverType, stores its version and JDBC
 * compliance on the shared enum constant, and logs one table row per type through a TimedAction.
 * deregisterDrivers removes each registered driver. getDatabaseName first reads the URL properties
 * reported by the matching driver through getDriverProperties, then falls back to parsing
 * semicolon-separated key=value pairs. loadedDrivers copies DriverManager's enumeration into a
 * list that the other methods iterate.
 */
package com.tormerel.functions.impl.jdbc.driver;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * Utilities for the JDBC drivers loaded in the JVM.
 *
 */
public class JdbcDrivers {

	// utility class, not instantiable
	private JdbcDrivers() {
	}

	/** Log the driver classes already loaded and the state of each known driver type. */
	public static void logLoadedDrivers() {
		try (TimedAction timer = new TimedAction("JDBC drivers", Logs.JDBC)) {
			// text stays null until the first driver, so the separator goes only between names and
			// an empty registry gets its own message.
			StringBuilder text = null;
			for (Driver drv : loadedDrivers()) {
				if (text == null)
					text = new StringBuilder();
				else
					text.append(" ; ");
				text.append(drv.getClass().getName());
			}
			if (text == null) {
				timer.addMessage("No driver class already loaded");
			} else
				timer.addMessage("Driver classes already loaded: " + text.toString());

			// Header of the table filled by the loop below, where each row has the same four
			// columns.
			timer.toggleIndentMarker();
			timer.addMessage("TYPE", "LOADED", "VERSION", "SQL92 SUPPORTED");

			for (DriverType driver : DriverType.values()) {
				try {
					// Class.forName initializes the class, and a JDBC driver normally registers
					// itself then, so the second loadedDrivers call can find it. A class that is
					// not a Driver, such as the UCP data source, gets UNKNOWN_VERSION. A Driver
					// that is not registered keeps a null version and shows as not loaded.
					if (Driver.class.isAssignableFrom(Class.forName(driver.getDriverClassName()))) {
						for (Driver drv : loadedDrivers()) {
							if (driver.getDriverClassName().equals(drv.getClass().getName())) {
								// The version is major.minor, for example 42.2 for major 42 and
								// minor 2. The setters change the enum constant itself, so the
								// values persist after this call.
								driver.setVersion(drv.getMajorVersion() + "." + drv.getMinorVersion());
								driver.setJdbcCompliant(drv.jdbcCompliant());
							}
						}
					}
					else
						driver.setVersion(DriverType.UNKNOWN_VERSION);
				} catch (LinkageError err) {
					// Neither failure stops the loop, and the row below is still written with
					// whatever the constant already holds.
					ThrowableUtil.logWarn(
							Logs.JDBC, "Loaded the driver class " + driver.getDriverClassName()
									+ " but failed to initialize it. Check if the library "
									+ driver.getJarLibrary().getDisplayName() + " is installed / present.",
							err);
				} catch (ClassNotFoundException err) {
					ThrowableUtil.logDebug(
							Logs.JDBC, "JDBC driver class not available : " + driver.getDriverClassName()
									+ ". Check if the library " + driver.getJarLibrary().getDisplayName()
									+ " is not installed / present.",
							err);
				}
				// LOADED is X when a version was recorded. SQL92 is X only for Boolean.TRUE, so a
				// null compliance shows as empty.
				timer.addMessage(driver.name(), driver.isLoaded() ? "X" : "",
						driver.getVersion() == null ? "" : driver.getVersion(),
						Boolean.TRUE.equals(driver.getJdbcCompliant()) ? "X" : "");
			}
			timer.toggleIndentMarker();

			timer.setInfoLevel();
		}
	}

	/** Deregister all JDBC drivers. */
	public static void deregisterDrivers() {
		// The loop walks a copied list, not the live enumeration. A failure is logged with the
		// FAILOVER code and the remaining drivers are still deregistered.
		for (Driver driver : loadedDrivers()) {
			try {
				DriverManager.deregisterDriver(driver);
			} catch (Exception err) {
				ThrowableUtil.wrapWithCode("Failed to deregister a JDBC driver", err, LOG_ERROR_CODE.FAILOVER).log();
			}
		}
	}

	// List all driver instances loaded in the JVM
	private static List<Driver> loadedDrivers() {
		List<Driver> drivers = new ArrayList<>();
		for (Enumeration<Driver> e = DriverManager.getDrivers(); e.hasMoreElements();) {
			drivers.add(e.nextElement());
		}
		return drivers;
	}

	/**
	 * Compute the database name from the JDBC url.
	 *
	 * @param connectUrl the JDBC connect URL
	 * @return <b>database</b> or <b>databaseName</b> parameter value in the connect URL if found,
	 *   or the empty string
	 */
	public static String getDatabaseName(final String connectUrl) {
		if (StringUtils.isBlank(connectUrl))
			return "";

		// Only properties with a non-void value are in this map, and it is empty when no driver
		// accepts the URL.
		Properties driverProps = getDriverProperties(connectUrl);
		for (Enumeration<?> names = driverProps.propertyNames(); names.hasMoreElements();) {
			String key = String.valueOf(names.nextElement());
			// Keys match case-insensitively, and the first non-void value in the map's enumeration
			// order wins.
			if ("database".equalsIgnoreCase(key) || "databaseName".equalsIgnoreCase(key)) {
				String value = driverProps.getProperty(key);
				if (!Objects.isVoid(value))
					return value;
			}
		}

		// fall back to the semicolon separated key=value parameters of the URL
		String[] params = connectUrl.split(";");
		for (String param : params) {
			String[] keyValue = param.split("=");
			if (keyValue.length == 2) {
				String key = keyValue[0];
				if ("database".equalsIgnoreCase(key) || "databaseName".equalsIgnoreCase(key)) {
					return keyValue[1];
				}
			}
		}
		return "";
	}

	/**
	 * List the supported properties for a connect URL.
	 *
	 * @param connectUrl a JDBC URL
	 */
	private static Properties getDriverProperties(final String connectUrl) {
		Properties props = new Properties();
		try {
			LogBuffer log = new LogBuffer("Driver properties from " + connectUrl);
			final Driver driver = DriverManager.getDriver(connectUrl);
			// The still-empty props are passed, so the values come from what the driver parses out
			// of the URL plus its own defaults.
			final DriverPropertyInfo[] drvProps = driver.getPropertyInfo(connectUrl, props);
			for (DriverPropertyInfo drvProp : drvProps) {
				String key = drvProp.name;
				String value = drvProp.value;
				// Void values are not stored, but at trace level they are still logged as (empty),
				// together with any allowed choices.
				if (!Objects.isVoid(value))
					props.put(key, value);
				if (Logs.JDBC.isTraceEnabled()) {
					String[] choices = drvProp.choices;
					log.append(key,
							(Objects.isVoid(value) ? "(empty)" : value)
									+ (Objects.isVoid(choices) ? "" : ", one of " + Arrays.toString(choices)));
				}
			}
			if (Logs.JDBC.isTraceEnabled()) {
				Logs.JDBC.trace(log.toString());
			}
		} catch (Exception err) {
			ThrowableUtil.logDebug(Logs.JDBC, "Failed to get the driver properties from " + connectUrl, err);
		}
		return props;
	}
}
