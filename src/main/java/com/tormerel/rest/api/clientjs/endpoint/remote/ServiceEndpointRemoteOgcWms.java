/*
 * Describes a remote WMS endpoint whose URL is the configured host and whose version is optional.
 * Every URL accessor returns that host, whatever the language, and the endpoint reports no cache,
 * no URL pattern, no stored authentication and no caching. Equality and hash codes depend only on
 * the URL.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceEndpointRemoteOgcWms extends AServiceEndpointRemote {

	/**
	 * The service host as given; it is also the only field used by equals and hashCode.
	 */
	private final String url;
	/**
	 * Null when no usable version was given; see the constructor.
	 */
	private final String version;
	private static final ERestServiceTypeDto SERVICE_TYPE = ERestServiceTypeDto.OGC_WMS_MAP_SERVER;

	private ServiceEndpointRemoteOgcWms(final String serviceId, final String serviceHost, final String serviceName, final String version) {
		super(serviceId, serviceHost, serviceName, SERVICE_TYPE.getName());
		this.url = serviceHost;
		// Any version containing "unknown" in any letter case becomes null, as does null itself:
		// "Unknown" and "version-UNKNOWN" give null, while "1.3.0" is kept as is.
		this.version = (version == null) || StringUtils.containsIgnoreCase(version, "unknown") ? null : version;
	}

	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		return Optional.empty();
	}

	public static ServiceEndpointRemoteOgcWms newInstance(final String serviceId, final String serviceHost, final String serviceName, final String version) {
		return new ServiceEndpointRemoteOgcWms(serviceId, serviceHost, serviceName, version);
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
	public String getVersion() {
		// May return null, so callers must handle a missing version.
		return this.version;
	}

	@Override
	public int hashCode() {
		final HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(this.url);
		return builder.hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		// Requires the exact same class, so subclass instances never compare equal to this class.
		if ((o == null) || (this.getClass() != o.getClass())) {
			return false;
		}

		final EqualsBuilder builder = new EqualsBuilder();
		final ServiceEndpointRemoteOgcWms other = (ServiceEndpointRemoteOgcWms) o;
		builder.append(this.url, other.url);
		return builder.isEquals();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.appendSuper(super.toString());
		builder.append("url", this.url);
		builder.append("version", this.version);
		return builder.toString();
	}
}
