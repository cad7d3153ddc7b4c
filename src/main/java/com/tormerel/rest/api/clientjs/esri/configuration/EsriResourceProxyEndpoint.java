/*
 * Holds the settings of one proxied resource endpoint: credentials, OAuth2 and rate-limit values,
 * host redirect, URL templates and, when built from a request, the request URL. Equality and hash
 * code use only the configured URL, trimmed and lower-cased, so an instance built from an incoming
 * request can find its configured counterpart in a collection. The token service URI is also
 * shared through a static map keyed by the exact configured URL. A value set on one instance
 * reaches another instance with the same configured URL only if it is set before that instance
 * first reads it.
 */
package com.tormerel.rest.api.clientjs.esri.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EsriResourceProxyEndpoint implements IEsriResourceProxyEndpoint {

    /**
     * Key for equality and for the token service URI cache; every constructor rejects a blank
     * value.
     */
    private String urlConfigured; // configured
    /**
     * Set only by the request constructor, so getUrl is empty for instances built any other way.
     */
    private String url;
    private String oauth2Endpoint;
    private String username;
    private String password;
    private String clientId;
    private String clientSecret;
    /**
     * Stays -1 unless the full constructor or the setter supplies a value; the same holds for
     * rateLimitPeriod.
     */
    private int rateLimit = -1;
    private int rateLimitPeriod = -1;
    private String tokenServiceUri;
    private String hostRedirect;
    /**
     * Starts empty and is never replaced by null, because the setter ignores null and empty lists.
     */
    private List<String> urlTemplates = new ArrayList<String>();

    // token service URIs set at runtime, shared across instances by configured URL
    private static ConcurrentHashMap<String, String> tokenServiceUriCache = new ConcurrentHashMap<String, String>();
    /**
     * The whole query must be one layer parameter with no '&', and the name is matched without
     * regard to case: "layer=5" and "LAYER=5" match, "layer=5&f=json" does not.
     */
    private static final Pattern layerParamPattern = Pattern.compile("^(?i)layer=[^&]*$"); // a query consisting of a layer parameter only

    public EsriResourceProxyEndpoint(final String urlConfigured, final String oauth2Endpoint, final String clientId, final String clientSecret, final int rateLimit,
            final int rateLimitPeriod, final String tokenServiceUri, final String hostRedirect) {

        // Needed because equals and hashCode call trim on this value; null fails with
        // NullPointerException, blank with IllegalArgumentException.
        Validate.notBlank(urlConfigured);

        this.urlConfigured = urlConfigured;
        this.oauth2Endpoint = oauth2Endpoint;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.rateLimit = rateLimit;
        this.rateLimitPeriod = rateLimitPeriod;
        this.tokenServiceUri = tokenServiceUri;
        this.hostRedirect = hostRedirect;
    }

    /**
     * Creates an endpoint with only the configured URL.
     * 
     * @param urlConfigured the configured URL, not blank
     */
    public EsriResourceProxyEndpoint(final String urlConfigured) {

        Validate.notBlank(urlConfigured);

        this.urlConfigured = urlConfigured;
    }

    /**
     * Creates an endpoint for a request URL; a query made of a sole layer parameter is stripped from it.
     * 
     * @param urlConfigured the configured URL, not blank
     * @param request the requested URL, not blank
     */
    public EsriResourceProxyEndpoint(final String urlConfigured, final String request) {
        Validate.notBlank(urlConfigured);
        Validate.notBlank(request);

        this.urlConfigured = urlConfigured;
        this.url = stripLayerParam(request);
    }

    @Override
    public String getUrlConfigured() {
        return urlConfigured;
    }

    @Override
    public Optional<String> getUrl() {
        return Optional.ofNullable(url);
    }

    @Override
    public void setHostRedirect(final String hostRedirect) {
        this.hostRedirect = hostRedirect;
    }

    @Override
    public String getHostRedirect() {
        return hostRedirect;
    }

    @Override
    public void setOauth2Endpoint(final String oauth2Endpoint) {
        this.oauth2Endpoint = oauth2Endpoint;
    }

    @Override
    public String getOauth2Endpoint() {
        return oauth2Endpoint;
    }

    @Override
    public void setUsername(final String username) {
        this.username = username;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setPassword(final String password) {
        this.password = password;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public void setClientSecret(final String clientSecret) {
        this.clientSecret = clientSecret;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public void setRateLimit(final int rateLimit) {
        this.rateLimit = rateLimit;
    }

    @Override
    public int getRateLimit() {
        return rateLimit;
    }

    @Override
    public void setRateLimitPeriod(final int rateLimitPeriod) {
        this.rateLimitPeriod = rateLimitPeriod;
    }

    @Override
    public int getRateLimitPeriod() {
        return rateLimitPeriod;
    }

    @Override
    public void setTokenServiceUri(final String tokenServiceUri) {

        // A blank value is ignored, so an earlier value and its cache entry are kept.
        if (StringUtils.isBlank(tokenServiceUri))
            return;

        this.tokenServiceUri = tokenServiceUri;
        // Publishes the value for other instances with the same configured URL that have not yet
        // read their own.
        tokenServiceUriCache.put(urlConfigured, tokenServiceUri);
    }

    @Override
    public String getTokenServiceUri() {

        // Filled from the cache only while null; once set, later cache updates by other instances
        // are not seen here.
        if (tokenServiceUri == null) {
            // fall back to a value set on another instance for the same configured URL
            tokenServiceUri = tokenServiceUriCache.get(urlConfigured);
        }

        return tokenServiceUri;
    }

    @Override
    public void setUrlTemplates(final List<String> urlTemplates) {
        // A non-empty list is stored as given, not copied, so later changes by the caller show
        // through.
        if (CollectionUtils.isNotEmpty(urlTemplates))
            this.urlTemplates = urlTemplates;
    }

    @Override
    public List<String> getUrlTemplates() {
        // Returns the stored list itself, not a copy.
        return urlTemplates;
    }

    private static String stripLayerParam(final String url) {
        if (!url.contains("?"))
            return url; // be efficient
        final String[] path = url.split("[?]");
        if (path.length == 2 && layerParamPattern.matcher(path[1]).matches())
            return path[0];
        return url;
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hcb = new HashCodeBuilder();

        // note that .equals() uses these values to prevent adding duplicates to a collection
        hcb.append(urlConfigured.trim().toLowerCase(Locale.ENGLISH));
        return hcb.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null)
            return false;
        // An exact class match is required, so no subclass instance ever equals an instance of
        // this class.
        if (getClass() != o.getClass())
            return false;

        final EsriResourceProxyEndpoint other = (EsriResourceProxyEndpoint) o;

        final EqualsBuilder eqb = new EqualsBuilder();

        // note that .equals/.hashCode must operate on the url configured for uniqueness in a collection for lookups 
        // after resolving the incoming url
        eqb.append(urlConfigured.trim().toLowerCase(Locale.ENGLISH), other.urlConfigured.trim().toLowerCase(Locale.ENGLISH));

        return eqb.isEquals();
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        tsb.append("urlConfigured", urlConfigured);
        tsb.append("url", url);
        tsb.append("hostRedirect", hostRedirect);
        tsb.append("tokenServiceUri", tokenServiceUri);
        tsb.append("oauth2Endpoint", oauth2Endpoint);
        tsb.append("username", username);
        // The password is shown only as masked or "n/a", never as its value; clientSecret is
        // handled the same way.
        tsb.append("password", StringUtils.isNotBlank(password) ? "*****" : "n/a");
        tsb.append("clientId", clientId);
        tsb.append("clientSecret", StringUtils.isNotBlank(clientSecret) ? "*****" : "n/a");
        tsb.append("rateLimit", rateLimit);
        tsb.append("rateLimitPeriod", rateLimitPeriod);
        // Only the number of templates is written, not the templates themselves.
        tsb.append("urlTemplates", urlTemplates.size());

        return tsb.toString();
    }
}
