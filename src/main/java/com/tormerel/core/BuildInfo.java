package com.tormerel.core;

import com.tormerel.util.version.VersionNumberMisc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Facts about this build: the versions of the components it was built and tested with, the build
 * date, the hash of the shipped web descriptor and the checksums of the configuration schemas. They
 * are read from the resource build-info.properties beside this class when the build provides one;
 * a build without it (e.g. one run from loose classes in an IDE) counts as a debug build.
 */
public final class BuildInfo {

	private static final String RESOURCE = "build-info.properties";
	private static final Properties PROPERTIES = load();

	/** Version of this build. */
	public static final VersionNumberMisc BUILD_VERSION = version("build.version", "10.9.1");
	/** Server object extension version for the newest supported ArcGIS Server. */
	public static final VersionNumberMisc EXTENSION_VERSION = version("soe.extension.version", "10.9.1");
	/** Server object extension version for the second newest supported ArcGIS Server. */
	public static final VersionNumberMisc MAP_VERSION = version("soe.map.version", "10.8.1");
	/** Server object extension version for the third newest supported ArcGIS Server. */
	public static final VersionNumberMisc WEB_VERSION = version("soe.web.version", "10.8");
	/** Server object extension version for the fourth newest supported ArcGIS Server. */
	public static final VersionNumberMisc CLIENT_VERSION = version("soe.client.version", "10.7.1");
	/** Server object extension version for the oldest supported ArcGIS Server. */
	public static final VersionNumberMisc SERVER_VERSION = version("soe.server.version", "10.6.1");
	/** Lowest version of the network extension the feature classes must have. */
	public static final VersionNumberMisc GEONIS_VERSION = version("geonis.version", "2020.0");
	/** Lowest Solr server version the full-text search needs. */
	public static final VersionNumberMisc SOLR_VERSION = version("solr.version", "8.11.3");
	/** Version of the full-text search schema this build writes and expects. */
	public static final VersionNumberMisc SCHEMA_VERSION = version("solr.schema.version", "10.9.1");
	/** Version of the user management database schema this build expects. */
	public static final VersionNumberMisc UM_DB_VERSION = version("umdb.version", "10.9.1");

	private BuildInfo() {
	}

	private static Properties load() {
		final Properties properties = new Properties();
		try (InputStream in = BuildInfo.class.getResourceAsStream(RESOURCE)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			// no build information: a debug build
		}
		return properties;
	}

	private static VersionNumberMisc version(String key, String defaultValue) {
		return VersionNumberMisc.parse(PROPERTIES.getProperty(key, defaultValue));
	}

	/**
	 * True for a build that carries no build information, or one that was made as a debug build
	 * (property debug=true).
	 */
	public static boolean isDebugBuild() {
		return PROPERTIES.isEmpty() || Boolean.parseBoolean(PROPERTIES.getProperty("debug", "false"));
	}

	/** The build date as text, or "unknown". */
	public static String getBuildDate() {
		return PROPERTIES.getProperty("build.date", "unknown");
	}

	/** Hash of the sources this build was made from; empty when unknown. */
	public static String getGitHash() {
		return PROPERTIES.getProperty("git.hash", "");
	}

	/** Digest of the web descriptor (WEB-INF/web.xml) shipped with this build; empty when unknown. */
	public static String getGitHash3() {
		return PROPERTIES.getProperty("webxml.digest", "");
	}

	/** Checksum of the project configuration schema shipped with this build. */
	public static String getProjectSchemaChecksum() {
		return PROPERTIES.getProperty("schema.project.checksum", "");
	}

	/** Checksum of the application configuration schema shipped with this build. */
	public static String getApplicationSchemaChecksum() {
		return PROPERTIES.getProperty("schema.application.checksum", "");
	}
}
