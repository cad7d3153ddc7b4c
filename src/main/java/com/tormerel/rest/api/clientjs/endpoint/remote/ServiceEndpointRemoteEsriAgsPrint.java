/*
 * Describes a remote print service endpoint by one fixed URL, built from the host, the service
 * name and the service type name. Every URL accessor returns that same string, whatever the
 * language asked for. The endpoint reports no cache, no URL pattern, no stored authentication and
 * no caching; only whether a token is needed comes from the TokenRequirement given to newInstance.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceEndpointRemoteEsriAgsPrint extends AServiceEndpointRemote {

	// URL of ESRI's print service: "{host}/rest/services/{service}/{service type name}"
	private final String url;	
	private final String version;
	/**
	 * Only its isTokenRequired flag is read, and it must be non-null because
	 * isAuthenticationRequired and toString dereference it.
	 */
	private final TokenRequirement settings;

	/**
	 * Private so that instances come only from newInstance, which fixes the service type for this
	 * endpoint.
	 */
	private ServiceEndpointRemoteEsriAgsPrint(final String serviceId, final String serviceHost, final String serviceName, final String serviceType, final String version,
			final TokenRequirement settings) {
		super(serviceId, serviceHost, serviceName, serviceType);
		// getServiceType() is usable here because super has already run; for example, host "h" and
		// service "Maps/Print" give "h/rest/services/Maps/Print/" followed by the type's name.
		this.url = String.format("%s/rest/services/%s/%s", serviceHost, serviceName, this.getServiceType().getName());
		this.version = version;
		this.settings = settings;
	}

	/**
	 * Always passes the print-server type name, so a caller cannot build this endpoint with
	 * another type.
	 */
	public static ServiceEndpointRemoteEsriAgsPrint newInstance(final String serviceId, final String serviceHost, final String serviceName, final String version,
			final TokenRequirement settings) {
		return new ServiceEndpointRemoteEsriAgsPrint(serviceId, serviceHost, serviceName, ERestServiceTypeDto.ESRI_PRINT_SERVER.getName(), version, settings);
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
	public boolean isAuthenticationRequired() {
		// A null settings makes this throw NullPointerException.
		return this.settings.isTokenRequired();
	}

	@Override
	public String getVersion() {
		return this.version;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.appendSuper(super.toString());
		builder.append("url", this.url);
		builder.append("version", this.version);
		// Calls isAuthenticationRequired, so printing the endpoint also needs a non-null settings.
		builder.append("auth-required", this.isAuthenticationRequired());
		return builder.toString();
	}
}
