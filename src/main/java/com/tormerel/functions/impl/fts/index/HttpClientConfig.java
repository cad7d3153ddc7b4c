/*
 * Captures timeouts, connection-pool limits and an optional proxy host from an HttpClientSettings,
 * then builds an Apache HttpClient from them in createHttpClient. The three private setters each
 * configure a separate aspect of the same builder, so their order among themselves does not
 * matter, but all must run before build. toString reports the captured values for log output.
 */
package com.tormerel.functions.impl.fts.index;

import com.tormerel.functions.impl.fts.settings.HttpClientSettings;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.DefaultProxyRoutePlanner;

class HttpClientConfig {

	private final int socketTimeout;
	private final int connectTimeout;
	private final int connectionRequestTimeout;
	private final int maxConnPerRoute;
	private final int maxConnTotal;
	private final HttpHost httpProxy;

	/**
	 * httpProxy may be null, which means the client connects directly. The settings are read once
	 * here as primitives, so later changes to the settings object do not reach this config.
	 */
	HttpClientConfig(HttpHost httpProxy, HttpClientSettings config) {
		this.httpProxy = httpProxy;
		this.socketTimeout = config.getSocketTimeout();
		this.connectTimeout = config.getConnectTimeout();
		this.connectionRequestTimeout = config.getConnectionRequestTimeout();
		this.maxConnPerRoute = config.getMaxConnPerRoute();
		this.maxConnTotal = config.getMaxConnTotal();
	}

	HttpClient createHttpClient() {
		final HttpClientBuilder builder = HttpClients.custom();
		this.setConnectionLimits(builder);
		this.setRequestConfig(builder);
		this.setProxy(builder);

		return builder.build();
	}

	private void setConnectionLimits(HttpClientBuilder builder) {
		builder.setMaxConnPerRoute(this.maxConnPerRoute);
		builder.setMaxConnTotal(this.maxConnTotal);
	}

	private void setProxy(HttpClientBuilder builder) {
		if (this.httpProxy == null) {
			return;
		}
		// Routes every request through the given proxy host instead of the default direct route.
		final DefaultProxyRoutePlanner routePlanner = new DefaultProxyRoutePlanner(this.httpProxy);
		builder.setRoutePlanner(routePlanner);
	}

	private void setRequestConfig(HttpClientBuilder builder) {
		// Apache RequestConfig timeouts are in milliseconds. connectionRequestTimeout bounds the
		// wait for a pooled connection, connectTimeout bounds the TCP connect, and socketTimeout
		// bounds the wait for data.
		final RequestConfig config = RequestConfig.custom().setSocketTimeout(this.socketTimeout)
				.setConnectTimeout(this.connectTimeout)
				.setConnectionRequestTimeout(this.connectionRequestTimeout).build();
		builder.setDefaultRequestConfig(config);
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("maxConnPerRoute", this.maxConnPerRoute);
		builder.append("maxConnTotal", this.maxConnTotal);
		builder.append("socketTimeout", this.socketTimeout);
		builder.append("connectionTimeout", this.connectTimeout);
		builder.append("connectionRequestTimeout", this.connectionRequestTimeout);
		builder.append("httpProxy", this.httpProxy);
		return builder.toString();
	}

}
