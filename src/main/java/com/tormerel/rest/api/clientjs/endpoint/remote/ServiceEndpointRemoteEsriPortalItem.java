/*
 * Describes a remote portal item endpoint whose URL is the configured host, unchanged. Every URL
 * accessor returns that host, whatever the language, and the endpoint reports no cache, no URL
 * pattern, no stored authentication and no caching.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceEndpointRemoteEsriPortalItem extends AServiceEndpointRemote {

	private final String url;

	private ServiceEndpointRemoteEsriPortalItem(final String serviceId, final String serviceHost, final String serviceName, final String serviceType) {
		super(serviceId, serviceHost, serviceName, serviceType);
		// No path is added, unlike the endpoints that build "{host}/rest/services/..."; the host
		// must already be the full item address.
		this.url = serviceHost;
	}

	/**
	 * Fixes the portal-item service type, so callers supply only id, host and name.
	 */
	public static ServiceEndpointRemoteEsriPortalItem newInstance(final String serviceId, final String serviceHost, final String serviceName) {
		return new ServiceEndpointRemoteEsriPortalItem(serviceId, serviceHost, serviceName, ERestServiceTypeDto.ESRI_PORTAL_ITEM.getName());
	}

	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		return Optional.empty();
	}

	@Override
	public String getUrlRelative() {
		return this.url;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public String getUrlConfigured() {
		return this.url;
	}

	@Override
	public String getUrlLocalized(final ELanguage language) {
		return this.url;
	}

	@Override
	public Optional<TileLayer> getCacheDescription() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getUrlPattern() {
		return Optional.empty();
	}

	@Override
	public boolean isEsriResourceEndpointCandiate() {
		return false;
	}

	@Override
	public boolean isCached() {
		return false;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.appendSuper(super.toString());
		// Appears under the key "systemUrl", not "url" as in the other endpoints' output.
		builder.append("systemUrl", this.url);
		return builder.toString();
	}
}
