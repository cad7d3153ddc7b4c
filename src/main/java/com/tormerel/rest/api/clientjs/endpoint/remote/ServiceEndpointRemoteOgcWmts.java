/*
 * Exposes an OGC WMTS layer to the client side as a remote endpoint, resolving at construction
 * everything the client needs to fetch tiles. The constructor picks the tile cache and tile matrix
 * set that match the requested spatial reference. It derives the host from the configured URL,
 * collecting the URL's query pairs as custom layer parameters on the way, and turns the cache key
 * into a {subDomain}/{level}/{row}/{col} template. It then chooses a URL prefix by tile request
 * type. Authentication state is not stored but read from the WMTS layer on each call, and equality
 * and hashing use only the host.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.comm.beans.wocomm_cs.CustomLayerParameter;
import com.tormerel.comm.beans.wocomm_cs.CustomLayerParameters;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.ogc.UrlNormalizer;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

public class ServiceEndpointRemoteOgcWmts extends AServiceEndpointRemote {

	/**
	 * Group 1 captures everything before the version segment and the WMTSCapabilities.xml file
	 * name, matched case-insensitively.
	 */
	private static final Pattern capabilitiesPattern = Pattern.compile("^(?i)(.+)/[0-9].[0-9].[0.9]/WMTSCapabilities.xml.*$");
	/**
	 * The reluctant prefix makes the match start at the first "layer=" in the URL, in any case,
	 * and group 1 runs from there to the end, so later parameters are included. For
	 * "...?layer=roads&style=x", group 1 is "layer=roads&style=x" and group 2 is "roads&style=x".
	 */
	private static final Pattern layerPattern = Pattern.compile("^(?i).*?(layer=(.*))$");
	private final String urlConfigured;
	private final String url;
	private final String urlPattern;
	private final String urlFragmentTemplateSubstitute;
	private final String urlNormalized;
	private final WmtsLayer wmtsSource;
	private final TileLayer cacheDescription;
	private final Optional<String> tileMatrixSetId;
	private final Optional<String> serviceMode;
	private final Optional<String> serviceLayerParam;
	private final Optional<String> serviceLayerId;
	private final EImageFormat imageFormat;
	private final List<String> subDomains;
	private final List<String> dimensions;
	/**
	 * These initializers run before the constructor body, so extractHost can already add query
	 * pairs to customLayerParameters. urlTemplates receives the URL pattern only when it is not
	 * null.
	 */
	private final List<String> urlTemplates = new ArrayList<>();
	private final CustomLayerParameters customLayerParameters = new CustomLayerParameters();

	private static final ERestServiceTypeDto SERVICE_TYPE = ERestServiceTypeDto.OGC_WMTS_MAP_SERVER;

	private ServiceEndpointRemoteOgcWmts(final String serviceId, final String serviceHost, final String serviceName, final MapServiceLayer<?> mapService,
			final ISpatialReference spatialReferenceSyst) {
		super(serviceId, serviceHost, serviceName, SERVICE_TYPE.getName());
		this.wmtsSource = (WmtsLayer) mapService;
		// findCache pairs the tile cache for this spatial reference with its tile matrix set id.
		// Only the cache must be non-null; a null id gives an empty tileMatrixSetId.
		final Pair<TileLayer, String> pair = this.wmtsSource.findCache(spatialReferenceSyst);
		this.cacheDescription = pair.getKey();
		Validate.notNull(this.cacheDescription);

		// Besides returning the host, extractHost fills customLayerParameters from the query, so
		// this call changes the instance.
		this.url = extractHost(mapService.getServiceHandle().getUrl());
		this.urlConfigured = mapService.getServiceHandle().getUrl();
		this.urlNormalized = new UrlNormalizer().normalize(this.urlConfigured);
		this.subDomains = loadSubDomains(this.cacheDescription);
		this.dimensions = this.wmtsSource.getDimensions().stream().map((dim) -> dim.getIdentifier().getValue()).collect(Collectors.toList());
		this.urlPattern = normalizeTemplate(this.cacheDescription);

		// KVP requests get an empty fragment, which is still a present Optional. Resource-oriented
		// requests get the capabilities URL prefix, or null, and so an empty Optional, when
		// serviceHost does not match.
		switch (this.wmtsSource.getTileRequestType()) {
			case KVP_ORIENTED:
				this.urlFragmentTemplateSubstitute = "";
				break;
			case RESOURCE_ORIENTED:
				// keep the part of the url before "/<version>/WMTSCapabilities.xml"
				final Matcher matcher = capabilitiesPattern.matcher(serviceHost);
				this.urlFragmentTemplateSubstitute = matcher.matches() ? matcher.group(1) : null;
				break;
			default:
				throw new AssertionError("tileRequestType");
		}
		// Matched against the configured URL, not serviceHost; when it does not match, both layer
		// Optionals are empty.
		final Matcher m = layerPattern.matcher(this.urlConfigured);
		this.serviceLayerParam = Optional.ofNullable(m.matches() ? "?" + m.group(1) : null);
		this.serviceLayerId = Optional.ofNullable(m.matches() ? m.group(2) : null);
		this.tileMatrixSetId = Optional.ofNullable(pair.getValue());
		this.serviceMode = Optional.ofNullable(this.wmtsSource.getTileRequestType().getModeName());
		this.imageFormat = this.cacheDescription.getImageFormat();
		CollectionUtils.addIgnoreNull(this.urlTemplates, this.urlPattern); // collection should not contain null elements
	}

	private String extractHost(String urlString) {
		try {
			URL url = new URL(urlString);

			// Get the query part of the URL
			String query = url.getQuery();
			if (query != null) {
				// Keep each key=value pair of the query as a custom layer parameter
				String[] params = query.split("&");
				for (String param : params) {
					String[] keyValue = param.split("=");
					if (keyValue.length == 2) {
						CustomLayerParameter customLayerParameter = new CustomLayerParameter();
						customLayerParameter.setKey(keyValue[0]);
						customLayerParameter.setValue(keyValue[1]);
						this.customLayerParameters.getCustomLayerParameters().add(customLayerParameter);
					}
				}
			}

			// Get the host of the URL
			return url.getHost();

		} catch (MalformedURLException e) {
			// The exception returned by ThrowableUtil.logError is thrown, so a malformed
			// configured URL aborts construction.
			throw ThrowableUtil.logError(Logs.NET, "cannot get URL for " + urlString, e);
		}
	}

	@Override
	public CustomLayerParameters getCustomLayerParameters() {
		return this.customLayerParameters;
	}

	@Override
	public Optional<String> getServiceMode() {
		return this.serviceMode;
	}

	@Override
	public boolean isAuthenticationRequired() {
		// True when the layer supplies an Authentication, requires a token or has credentials; any
		// one of the three is enough.
		return this.getAuthenticationIfApplicable().isPresent() || this.wmtsSource.isTokenRequired() || this.wmtsSource.optCredentials().isPresent();
	}

	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		return this.wmtsSource.getAuthenticationIfApplicable();
	}

	@Override
	public Optional<Boolean> isTransformationEnabledAndHttpAuthenticationRequired() {
		// Always a present Optional. It holds false unless the layer transforms tile URLs and also
		// supplies an Authentication.
		return Optional.of(this.isTransformationEnabled() && this.getAuthenticationIfApplicable().isPresent());
	}

	public static ServiceEndpointRemoteOgcWmts newInstance(final String serviceId, final String serviceHost, final String serviceName, final MapServiceLayer<?> mapService,
			final ISpatialReference spatialReferenceSyst) {
		Validate.notNull(mapService);
		Validate.notNull(spatialReferenceSyst);
		return new ServiceEndpointRemoteOgcWmts(serviceId, serviceHost, serviceName, mapService, spatialReferenceSyst);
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
		return this.urlConfigured;
	}

	@Override
	public String getUrlLocalized(final ELanguage language) {
		// The language is ignored: every language gets the normalized configured URL.
		return this.urlNormalized;
	}

	@Override
	public Optional<TileLayer> getCacheDescription() {
		return Optional.of(this.cacheDescription);
	}

	@Override
	public Optional<String> getUrlPattern() {
		return Optional.ofNullable(this.urlPattern);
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
	public Optional<String> getServiceLayerParam() {
		return this.serviceLayerParam;
	}

	@Override
	public Optional<String> getServiceLayerIdNative() {
		return this.serviceLayerId;
	}

	@Override
	public Optional<EImageFormat> getImageFormatNative() {
		return Optional.ofNullable(this.imageFormat);
	}

	@Override
	public List<String> getSubDomains() {
		return this.subDomains;
	}

	@Override
	public List<String> getUrlTemplates() {
		return this.urlTemplates;
	}

	@Override
	public Optional<String> getUrlFragmentTemplateSubstitute() {
		return Optional.ofNullable(this.urlFragmentTemplateSubstitute);
	}

	@Override
	public Optional<String> getTileMatrixSetId() {
		return this.tileMatrixSetId;
	}

	private static String normalizeTemplate(final TileLayer cacheDescription) {
		// The cache key is read with a null TileOption. A blank key yields null, which leaves
		// getUrlPattern empty and urlTemplates without entries.
		final String template = cacheDescription.getCacheKey((TileOption) null);
		if (StringUtils.isBlank(template)) {
			return null;
		}
		// For example "${subdomain}" becomes "{subDomain}" and "${level_decimal_plain}" becomes
		// "{level}"; any other placeholders are left as they are.
		return template.replace("${subdomain}", "{subDomain}").replace("${level_decimal_plain}", "{level}").replace("${row_decimal_plain}", "{row}")
				.replace("${col_decimal_plain}", "{col}");
	}

	private static List<String> loadSubDomains(final TileLayer cache) {
		return cache.getSubdomains();
	}

	private boolean isTransformationEnabled() {
		// Expects the layer in the layer context to be an AbstractWmtsLayer; any other type fails
		// the cast with a ClassCastException.
		return ((AbstractWmtsLayer) this.wmtsSource.getLayerContext().getLayer()).transformTileUrls();
	}

	/**
	 * Only the host takes part, so endpoints on the same host are equal even when their layers,
	 * templates or tile matrix sets differ.
	 */
	@Override
	public int hashCode() {
		final HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(this.url);
		return builder.hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		if ((o == null) || (this.getClass() != o.getClass())) {
			return false;
		}

		final EqualsBuilder builder = new EqualsBuilder();
		final ServiceEndpointRemoteOgcWmts other = (ServiceEndpointRemoteOgcWmts) o;
		builder.append(this.url, other.url);
		return builder.isEquals();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.appendSuper(super.toString());
		builder.append("urlPattern", this.url);
		builder.append("urlSubDomains", this.subDomains);
		builder.append("urlDimensions", this.dimensions);
		builder.append("urlConfigured", this.urlConfigured);
		builder.append("urlFragmentTemplateSubstitute", this.urlFragmentTemplateSubstitute);
		builder.append("urlNormalized", this.urlNormalized);
		builder.append("tileMatrixSetId", this.tileMatrixSetId);
		builder.append("imageFormat", this.imageFormat);
		builder.append("authentication", this.getAuthenticationIfApplicable());
		return builder.toString();
	}

}
