/*
 * Exposes a Bing tile map service to the client side as a remote endpoint whose URL is a tile URL
 * template rather than a plain address. At construction the service's cache description is read
 * once, and its cache key is rewritten into a pattern with {subDomain}, {quadKey} and {locale}
 * placeholders. The subdomains and the native image format are copied from the same cache
 * description. The getters then only return these stored values, except getUrlLocalized, which
 * fills in the {locale} placeholder on each call.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.bing.BingCulture;
import com.tormerel.functions.geoserver.bing.BingMapService;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceEndpointRemoteMsBing extends AServiceEndpointRemote {

	private final String urlConfigured;
	private final String urlPattern;
	private final List<String> subDomains;
	private final TileLayer cacheDescription;
	private final EImageFormat imageFormat;
	/**
	 * Its name is also passed to the superclass as the service type string.
	 */
	private static final ERestServiceTypeDto SERVICE_TYPE = ERestServiceTypeDto.MS_BING_MAP_SERVER;

	/**
	 * The map service must be a BingMapService, or the casts fail with a ClassCastException. A
	 * null cache description stops construction through Validate.notNull before any URL pattern is
	 * built from it.
	 */
	private ServiceEndpointRemoteMsBing(final String serviceId, final String serviceHost, final String serviceName, final MapServiceLayer<?> mapService) {
		super(serviceId, serviceHost, serviceName, SERVICE_TYPE.getName());
		this.cacheDescription = ((BingMapService) mapService).getCacheDescription();
		Validate.notNull(this.cacheDescription);
		this.urlPattern = buildUrlPattern(((BingMapService) mapService));
		this.subDomains = loadSubDomains(((BingMapService) mapService));
		// The configured URL is the service host as passed in, while getUrl and getUrlRelative
		// return the template pattern instead.
		this.urlConfigured = serviceHost;
		this.imageFormat = this.cacheDescription.getImageFormat();
	}

	public static ServiceEndpointRemoteMsBing newInstance(final String serviceId, final String serviceHost, final String serviceName, final MapServiceLayer<?> mapService) {
		return new ServiceEndpointRemoteMsBing(serviceId, serviceHost, serviceName, mapService);
	}

	@Override
	public String getUrlRelative() {
		return this.urlPattern;
	}

	@Override
	public String getUrl() {
		return this.urlPattern;
	}

	@Override
	public String getUrlConfigured() {
		return this.urlConfigured;
	}

	@Override
	public String getUrlLocalized(final ELanguage language) {
		Validate.notNull(language);
		return this.urlPattern.replace("{locale}", BingCulture.fromLanguage(language).getCode());
	}

	@Override
	public Optional<TileLayer> getCacheDescription() {
		return Optional.of(this.cacheDescription);
	}

	@Override
	public Optional<String> getUrlPattern() {
		return Optional.of(this.urlPattern);
	}

	@Override
	public List<String> getSubDomains() {
		return this.subDomains;
	}

	@Override
	public boolean isEsriResourceEndpointCandiate() {
		return true;
	}

	@Override
	public boolean isCached() {
		return true;
	}

	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		return Optional.empty();
	}

	@Override
	public Optional<EImageFormat> getImageFormatNative() {
		// Optional.ofNullable is used because the cache description may carry no image format.
		return Optional.ofNullable(this.imageFormat);
	}

	/**
	 * The pattern is built from the cache key produced for the SHOW_BLANK_TILE option, so the
	 * template takes that option's form of the key.
	 */
	private static String buildUrlPattern(final BingMapService mapService) {
		// Turns the cache key placeholders into client-side ones, e.g. "${subdomain}" becomes
		// "{subDomain}". The regex "mkt=[^&]*&" stops at the next "&", so only the market value
		// is replaced and the parameters after it are kept.
		return mapService.getCacheDescription().getCacheKey(TileOption.SHOW_BLANK_TILE).replace("${subdomain}", "{subDomain}").replace("${quadkey}", "{quadKey}")
				.replaceAll("mkt=[^&]*&", "mkt={locale}&");
	}

	private static List<String> loadSubDomains(final BingMapService mapService) {
		return mapService.getCacheDescription().getSubdomains();
	}

	/**
	 * Equality and hash use only the URL pattern, so two endpoints with different ids or names but
	 * the same template count as equal.
	 */
	@Override
	public int hashCode() {
		final HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(this.urlPattern);
		return builder.hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		if ((o == null) || (this.getClass() != o.getClass())) {
			return false;
		}

		final EqualsBuilder builder = new EqualsBuilder();
		final ServiceEndpointRemoteMsBing other = (ServiceEndpointRemoteMsBing) o;
		builder.append(this.urlPattern, other.urlPattern);
		return builder.isEquals();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.appendSuper(super.toString());
		builder.append("urlPattern", this.urlPattern);
		builder.append("urlConfigured", this.urlConfigured);
		builder.append("imageFormat", this.imageFormat);
		return builder.toString();
	}
}
