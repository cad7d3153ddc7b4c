/*
 * Describes a remote ArcGIS image service endpoint built from its host, name, version, service
 * description and token requirement. The static factory fixes the service type and hands
 * everything to a private constructor, which lets the base class check and store id, host, name
 * and type, then works out the REST url, cache flag, scale range and tile url pattern once. The
 * pattern comes from the service's tile cache key, with its placeholders rewritten to the base
 * class substitution names and any query string cut off. Afterwards every getter returns stored
 * values, except isAuthenticationRequired, which asks the token requirement on each call.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.measure.ScaleRange;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Remote endpoint of an ESRI ArcGIS image server.
 */
public class ServiceEndpointRemoteEsriAgsImage extends AServiceEndpointRemote {

    /** see {@link #getUrl()} **/
    private final String url;

    /** see {@link #isCached()} **/
    private final boolean cached;

    /** see {@link #getVersion()} **/
    private final String version;

    /** see {@link #getServiceLayerScaleRange()} **/
    private final ScaleRange<Double> scaleRange;

    /** description of the image service. */
    private final ImageService2 imageService;

    /** see {@link #getUrlPattern()} **/
    private final String urlPattern;

    /** see {@link #isAuthenticationRequired()} */
    private final TokenRequirement serviceConfig;

    /** see {@link #getUrlTemplates()} **/
    private final List<String> urlTemplates = new ArrayList<>();

    /**
     * service must be non-null because its cache flag, scale range and tile cache are read here;
     * serviceConfig is only stored and is first read by isAuthenticationRequired.
     */
    private ServiceEndpointRemoteEsriAgsImage(final String serviceId, final String serviceHost,
            final String serviceName, final String serviceType, final String version,
            final ImageService2 service, final TokenRequirement serviceConfig) {
        super(serviceId, serviceHost, serviceName, serviceType);

        this.version = version;
        // Works only after the super call, since getServiceType() reads the type the base
        // resolved; host "H" and name "Elev" give "H/rest/services/Elev/T", T being the type's
        // getName(), with the host used exactly as given.
        this.url = String.format("%s/rest/services/%s/%s", serviceHost, serviceName, this.getServiceType().getName());
        this.imageService = service;

        this.cached = imageService.hasTileCache();
        // The scale range comes from getFirstConnection of the image service, not from a scale
        // range getter as in the map endpoint.
        this.scaleRange = imageService.getFirstConnection();
        this.serviceConfig = serviceConfig;

        // Null when the service has no tile cache or its cache key is blank.
        this.urlPattern = buildUrlPattern(imageService.getTileCache());

        // addIgnoreNull leaves the template list empty when there is no pattern, otherwise it
        // holds that one pattern.
        CollectionUtils.addIgnoreNull(urlTemplates, this.urlPattern);
    }

    /**
     * Create a new instance.<br>
     * @param serviceId See {@link #getServiceId()}.
     * @param serviceHost See {@link #getServiceHost()}.
     * @param serviceName See {@link #getServiceName()}.
     * @param version See {@link #getVersion()}.
     * @param service description of the image service.
     * @param serviceConfig See {@link #isAuthenticationRequired()}.
     */
    public static ServiceEndpointRemoteEsriAgsImage newInstance(final String serviceId, final String serviceHost,
            final String serviceName, final String version, final ImageService2 service,
            final TokenRequirement serviceConfig) {
        // The type name always comes from ESRI_IMAGE_SERVER; the base constructor maps it back
        // with forName(...).get(), which throws if the lookup is empty.
        return new ServiceEndpointRemoteEsriAgsImage(serviceId, serviceHost, serviceName,
                ERestServiceTypeDto.ESRI_IMAGE_SERVER.getName(), version, service, serviceConfig);
    }

    /** {@inheritDoc} **/
    @Override
    public Optional<Authentication> getAuthenticationIfApplicable() {
        // Empty even when isAuthenticationRequired is true; credentials set on the base class are
        // not used here.
        return Optional.empty();
    }

    /** {@inheritDoc} **/
    @Override
    public String getUrlRelative() {
        // Returns the full url including the host, the same string as the other three url getters.
        return url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getUrlConfigured() {
        return url;
    }

    @Override
    public String getUrlLocalized(final ELanguage language) {
        // The language is ignored.
        return url;
    }

    /** {@inheritDoc} **/
    @Override
    public Optional<TileLayer> getCacheDescription() {
        // Empty even for a cached service; the tile cache only feeds urlPattern.
        return Optional.empty();
    }

    /** {@inheritDoc} **/
    @Override
    public Optional<String> getUrlPattern() {
        return Optional.ofNullable(urlPattern);
    }

    /** {@inheritDoc} **/
    @Override
    public List<String> getUrlTemplates() {
        return urlTemplates;
    }

    /** {@inheritDoc} **/
    @Override
    public boolean isEsriResourceEndpointCandiate() {
        // Uses the same flag as isCached, so only endpoints with a tile cache qualify.
        return cached;
    }

    /** {@inheritDoc} **/
    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public boolean isAuthenticationRequired() {
        // Read on each call; a null serviceConfig throws here and so also in toString.
        return serviceConfig.isTokenRequired();
    }

    /** {@inheritDoc} **/
    @Override
    public ScaleRange<Double> getServiceLayerScaleRange() {
        return scaleRange;
    }

    /** {@inheritDoc} **/
    @Override
    public String getVersion() {
        return version;
    }

    private static String buildUrlPattern(final TileLayer tileLayer) {
        if (tileLayer == null) {
            return null;
        }

        // No tile option is passed; a null or blank key is handled just below.
        String urlPattern = tileLayer.getCacheKey((TileOption) null);

        if (StringUtils.isBlank(urlPattern)) {
            return null;
        }

        // Pattern abstraction
        urlPattern = urlPattern.replace("${subdomain}", "{" + AServiceEndpointRemote.SUBSTITUTION_SUBDOMAIN + "}");
        // Each literal placeholder becomes the brace form of a base class constant, e.g.
        // ${level_decimal_plain} becomes {level}; other placeholders stay as they are.
        urlPattern = urlPattern.replace("${level_decimal_plain}", "{" + AServiceEndpointRemote.SUBSTITUTION_LEVEL + "}");
        urlPattern = urlPattern.replace("${row_decimal_plain}", "{" + AServiceEndpointRemote.SUBSTITUTION_ROW + "}");
        urlPattern = urlPattern.replace("${col_decimal_plain}", "{" + AServiceEndpointRemote.SUBSTITUTION_COL + "}");

        // Url query string removal, in case it shows
        final Matcher matcher = Pattern.compile("^(.*)\\?.*$").matcher(urlPattern);
        // The greedy group keeps everything before the last '?':
        // "{subDomain}/tile/{level}/{row}/{col}?token=x" gives
        // "{subDomain}/tile/{level}/{row}/{col}"; a key without '?' does not match and is returned
        // whole below.
        if (matcher.matches()) {
            return matcher.group(1);
        }

        return urlPattern;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Embeds the base text, so id, host, type, name and credentials appear as well.
        builder.appendSuper(super.toString());
        builder.append("url", url);
        builder.append("cached", cached);
        builder.append("scaleRange", scaleRange);
        builder.append("version", version);
        builder.append("auth-required", isAuthenticationRequired());
        return builder.toString();
    }

}
