/*
 * Keeps one Solr HTTP client per SolrUrlType in a static map and rebuilds them all on
 * reinitialize, reading each URL from the injected FtsSettings. All three clients share one Apache
 * HttpClient. The first client built after a reset creates it lazily and the others reuse it, so
 * the proxy host passed on that first call is the one the shared client keeps. Every access to the
 * map and the shared client runs under LOCK. Build steps append progress lines to a StringBuilder,
 * which is attached to the timed log action.
 */
package com.tormerel.functions.impl.fts.index;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.proxy.ProxySettings;
import com.tormerel.functions.impl.fts.settings.FtsIndexSettings;
import com.tormerel.functions.impl.fts.settings.FtsSettings;

import java.util.EnumMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.solr.client.solrj.impl.BinaryRequestWriter;
import org.apache.solr.client.solrj.impl.BinaryResponseParser;
import org.apache.solr.client.solrj.impl.HttpSolrClient;

public final class SolrClientFactory {

	/**
	 * EnumMap values may be null. A type whose URL is blank, or whose proxied build failed, is
	 * stored as null, and getClient then returns null.
	 */
	private static final Map<SolrUrlType, HttpSolrClient> clients = new EnumMap<>(SolrUrlType.class);

	private static HttpClient httpClient;

	private static final Object LOCK = new Object();

	private SolrClientFactory() {
	}

	/**
	 * Must run before getClient returns anything, since the map starts empty. An exception during
	 * the rebuild is logged as a warning and leaves the map holding only the clients put before
	 * the failure.
	 */
	public static void reinitialize() {
		synchronized (LOCK) {
			final StringBuilder message = new StringBuilder();
			try (TimedAction timedAction = new TimedAction("initializing HttpSolrClientFactory", Logs.FTS_INDEX)) {

				message.append("clearing old cache ...\n");
				clients.clear();
				message.append("clearing old cache, done!\n");

				// Dropping the shared client forces getOrCreateHttpClient to build a fresh one
				// from the current HttpClientSettings on the next client creation.
				httpClient = null;

				// now create all the new clients
				createClient(SolrUrlType.CORE_URL, message);
				createClient(SolrUrlType.ROOT_URL, message);
				createClient(SolrUrlType.WEB_ADMIN_URL, message);

				timedAction.addMessage(message.toString());
			} catch (final Exception e) {
				ErrorUtil.handleThrowable(e);
				final String error = "Impossible to create HttpSolrClientFactory:" + e;
				message.append(error + "\n");
				Logs.FTS_INDEX.warn(error);
			}
		}
	}

	/**
	 * Returns null for a type that was never built, had no URL, or failed to build.
	 */
	public static HttpSolrClient getClient(SolrUrlType url) {
		synchronized (LOCK) {
			return clients.get(url);
		}
	}

	private static void createClient(SolrUrlType key, StringBuilder message) {
		// Java monitors are reentrant, so taking LOCK again while reinitialize already holds it
		// does not block.
		synchronized (LOCK) {
			message.append("create client " + key + " ...\n");
			clients.put(key, buildClient(key, message));
			message.append("create client " + key + ", done\n");
		}
	}

	private static HttpSolrClient buildClient(SolrUrlType key, StringBuilder message) {
		final FtsSettings ftsSettings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
		final String ftsIndexUrl = ftsSettings.getUrl(key);

		if (StringUtils.isBlank(ftsIndexUrl)) {
			final String error = "HttpSolrClient (" + key.name()
					+ ") not created, because there is no URL to FTS-Index configured.";
			message.append(error + "\n");
			Logs.NET.debug(error);
			return null;
		}
		message.append("FTS-Index serverUrl (" + key + ") = " + ftsIndexUrl + "\n");

		message.append("createClientWithOrWithoutHttpProxy ...\n");
		final HttpSolrClient client = createClientForUrl(ftsIndexUrl, message);
		message.append("createClientWithOrWithoutHttpProxy, done\n");

		// Both requests and responses use the binary javabin format. This step is skipped when the
		// proxied build returned null.
		if (client != null) {
			client.setParser(new BinaryResponseParser());
			client.setRequestWriter(new BinaryRequestWriter());
		}

		return client;
	}

	private static HttpSolrClient createClientForUrl(String ftsIndexUrl, StringBuilder message) {
		message.append("getProxyManager ...\n");
		final ProxySettings proxy = ApplicationServices.getInstance().getProxyManager().getProxy();
		message.append("getProxyManager, done\n");

		// The proxy is used only when proxy settings exist, a proxy is configured, and the URL is
		// not on its exclusion list. Any other case builds a direct client.
		boolean proxyConditionOK = false;
		if (proxy != null) {
			if (proxy.hasProxy()) {
				message.append("proxy server configured: " + proxy.toString() + "\n");
				if (proxy.shouldProxy(ftsIndexUrl)) {
					proxyConditionOK = true;
					message.append("address is not excluded from proxy server, proxy will be used for this request\n");
				} else {
					message.append(
							"address is excluded from proxy server, proxy will not be used for this request\n");
				}
			}
		}
		if (proxyConditionOK) {
			message.append("createClientWithHttpProxy ...\n");
			return createProxiedClient(ftsIndexUrl, proxy, message);
		} else {
			message.append("createClientWithoutHttpProxy ...\n");
			return createDirectClient(ftsIndexUrl, message);
		}
	}

	private static HttpSolrClient createDirectClient(String ftsIndexUrl, StringBuilder message) {
		return new HttpSolrClient.Builder(ftsIndexUrl).withHttpClient(getOrCreateHttpClient(null, message))
				.build();
	}

	private static HttpSolrClient createProxiedClient(String ftsIndexUrl, ProxySettings proxy, StringBuilder message) {
		if (proxy == null) {
			return null;
		}
		String hostname = "N/A";
		int port = 0;
		// A failure reading the proxy address or building the client is logged and becomes a null
		// client. It does not stop the other URL types from being built.
		try {
			hostname = proxy.getConfig().getAddress();
			port = proxy.getConfig().getPort();

			final HttpHost proxyHost = new HttpHost(hostname, port);
			message.append("HttpSolrClient created with proxy: host=" + hostname + ", port=" + port + "\n");
			return new HttpSolrClient.Builder(ftsIndexUrl)
					.withHttpClient(getOrCreateHttpClient(proxyHost, message)).build();

		} catch (final Exception e) {
			ErrorUtil.handleThrowable(e);
			final String error = "Impossible to create proxy host:" + hostname + ", port:" + port;
			message.append(error);
			Logs.FTS_INDEX.warn(error);
		}
		return null;
	}

	private static HttpClient getOrCreateHttpClient(HttpHost proxyHost, StringBuilder message) {
		// Not synchronized itself. Every caller reaches it through createClient under LOCK, which
		// keeps the null check and the assignment from racing.
		if (httpClient == null) {
			message.append("new HttpClient, creating ...\n");
			final HttpClientConfig fcc = new HttpClientConfig(proxyHost,
					FtsIndexSettings.createHttpClientSettings());
			message.append("new HttpClient, done!");
			message.append("HttpClient settings: " + fcc.toString() + "\n");
			httpClient = fcc.createHttpClient();
		} else {
			message.append("Using the already created HttpClient.\n");
		}
		return httpClient;
	}

}
