/*
 * Reads the FTS HTTP client connection limits and timeouts from the default application
 * configuration once, in the package-private constructor, and keeps them in final fields.
 * Instances come from FtsIndexSettings.createHttpClientSettings, so each instance is a snapshot of
 * the configuration at the moment it was created. The getters return the stored values unchanged,
 * with no range checks.
 */
package com.tormerel.functions.impl.fts.settings;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.FTS_HTTP_CLIENT_CONFIGURATION_Config;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Contains all configuration settings for the HttpClient used for the (indexing) communication with a Solr/Cloud
 * server.
 * <p>
 * There are only basic constraints for these settings. Almost any configurable value should be acceptable by the
 * underlying HttpClient.
 * </p>
 */
public class HttpClientSettings {

	private final int maxConnPerRoute;

	private final int maxConnTotal;

	private final int socketTimeout;

	private final int connectTimeout;

	private final int connectionRequestTimeout;

	/**
	 * Package-private, so code outside this package obtains instances only through
	 * FtsIndexSettings.createHttpClientSettings. The connection manager timeout is stored as the
	 * connection request timeout.
	 */
	HttpClientSettings() {
		super();
		FTS_HTTP_CLIENT_CONFIGURATION_Config fts_HTTP_CLIENT_CONFIGURATION = DefaultApplicationConfiguration.getInstance().getConfig(FTS_HTTP_CLIENT_CONFIGURATION_Config.class);
		maxConnPerRoute = fts_HTTP_CLIENT_CONFIGURATION.getMax_Connection_Per_Route();
		maxConnTotal = fts_HTTP_CLIENT_CONFIGURATION.getMax_Connection_Total();
		socketTimeout = fts_HTTP_CLIENT_CONFIGURATION.getSocket_Timeout();
		connectTimeout = fts_HTTP_CLIENT_CONFIGURATION.getConnection_Timeout();
		connectionRequestTimeout = fts_HTTP_CLIENT_CONFIGURATION.getConnection_Manager_Timeout();
	}

	public int getMaxConnPerRoute() {
		return maxConnPerRoute;
	}

	public int getMaxConnTotal() {
		return maxConnTotal;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getConnectionRequestTimeout() {
		return connectionRequestTimeout;
	}

	/**
	 * Renders all five values in the short-prefix style, which shows the class name without its
	 * package.
	 */
	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		builder.append("maxConnPerRoute", maxConnPerRoute);
		builder.append("maxConnTotal", maxConnTotal);
		builder.append("socketTimeout", socketTimeout);
		builder.append("connectTimeout", connectTimeout);
		builder.append("connectionRequestTimeout", connectionRequestTimeout);

		return builder.toString();
	}
}
