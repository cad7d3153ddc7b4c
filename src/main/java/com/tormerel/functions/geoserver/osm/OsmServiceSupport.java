/*
 * Static helpers that turn a ServiceConnection into server and tile URLs, and that test one
 * subdomain by downloading its check tile. A base URL is the protocol, then an optional subdomain
 * followed by a dot, then the host. A tile URL appends zoom, column and row to it.
 */
package com.tormerel.functions.geoserver.osm;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.ServiceStatus;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class OsmServiceSupport
{

	/**
	 * Filled in as base URL, zoom, column, row; example: base B with 3, 4, 2 gives "B/3/4/2.png".
	 */
	static final String TILE_URL_FORMAT = "%s/%s/%s/%s.png";

	private OsmServiceSupport()
	{
	}

	public static String buildUrl(final ServiceConnection conn, final List<String> subdomains)
	{
		final String protocol = conn.getProtocol();
		final String baseUrl = conn.getHostUrl();
		if(CollectionUtils.isNotEmpty(subdomains))
		{
			// Picks a subdomain at random on each call. Math.random() lies in [0,1), so the index
			// stays below the size; with three subdomains a draw of 0.7 gives index 2.
			final int defaultIndex = (int) (Math.random() * subdomains.size());
			final StringBuilder result = new StringBuilder();
			result.append(protocol).append(subdomains.get(defaultIndex)).append(".").append(baseUrl);
			return result.toString();
		}
		final StringBuilder result = new StringBuilder();
		// Nothing is inserted between protocol and host, so any separator has to be part of the
		// protocol string.
		result.append(protocol).append(baseUrl);
		return result.toString();
	}

	static String buildSubdomainUrl(final ServiceConnection conn, final String subdomain)
	{
		// Null, empty or blank subdomain means none.
		if(StringUtils.isBlank(subdomain))
		{
			return buildUrl(conn, Collections.<String>emptyList());
		}
		return buildUrl(conn, Collections.singletonList(subdomain));
	}

	static ServiceStatus checkSubdomain(final ServiceConnection conn, final String subdomain)
	{
		ServiceStatus status;
		// The TimedAction is closed by try-with-resources on every path, including the early
		// return in the catch.
		try(final TimedAction wrapper = new TimedAction("Init OSM service", Logs.GEOSERVER))
		{
			wrapper.addMessage("checking OSM subdomain availability (" + subdomain + ")");
			final String baseUrl = buildSubdomainUrl(conn, subdomain);
			wrapper.addMessage("got baseUrl (" + baseUrl + ")");
			final OsmMapService.CheckTile checktile = conn.getChecktile();
			final String tileUrl = String.format(TILE_URL_FORMAT, baseUrl, checktile.getZoom(), checktile.getColumn(), checktile.getRow());
			wrapper.addMessage("got tileUrl (" + tileUrl + "), issuing URL request...");
			final AbstractUrlRequest request = new AbstractUrlRequest(tileUrl, AUrlResponse.RESPONSE_TYPE.IMG)
			{
				@Override
				public ConnectionConfig getConnectionConfig()
				{
					// Check requests use the OSM connector in EXTERNAL_LONG mode.
					return ConnectionConfig.of(ConnectorType.CONNECTOR_OSM, ConnectionMode.EXTERNAL_LONG);
				}
			};
			try
			{
				final AUrlResponse response = request.execute();
				wrapper.addMessage("got urlResponse (" + response + "), checking for correctness...");
				// Any response other than an ImageResponse counts as a failure; the exception
				// thrown here is caught just below.
				if(!(response instanceof ImageResponse))
				{
					wrapper.addMessage("invalid response type...");
					throw ThrowableUtil.wrap("invalid response type for OSM subdomain (subdomain: " + subdomain + ") availability check (expected : " + ImageResponse.class.getSimpleName() + ", received " + response.getClass().getSimpleName() + ", tileURL: " + tileUrl + ")", (Throwable) null);
				}
				wrapper.addMessage("subdomain (" + subdomain + ") validated correctly, registering as AVAILABLE...");
				status = ServiceStatus.AVAILABLE;
			}
			catch (final Exception e)
			{
				// Every exception from the request or the response check yields NOT_VALID and is
				// recorded at info level instead of being thrown. Errors while building the URLs
				// happen before this try and propagate.
				wrapper.addMessage("encountered a problem while checking subdomain (" + subdomain + "), registering subdomain as NOT_VALID: " + e);
				wrapper.setInfoLevel();
				return ServiceStatus.NOT_VALID;
			}
		}
		return status;
	}

	static String buildTileUrl(final String url, final PositionedLabel label)
	{
		// Same result as getTileUrl.
		return getTileUrl(url, label);
	}

	static String getTileUrl(final String url, final PositionedLabel label)
	{
		// Zoom comes from the label's tile level, column from its index X and row from its index
		// Y.
		return String.format(TILE_URL_FORMAT, url, label.getTileLevel().getLevel(), label.getIndex().getX(), label.getIndex().getY());
	}
}
