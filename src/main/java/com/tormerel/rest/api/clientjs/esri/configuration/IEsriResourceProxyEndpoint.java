/*
 * Describes one proxy endpoint: a fixed configured URL and an optional request URL, plus mutable
 * settings for OAuth, token service, host redirect, credentials, rate limits and URL templates
 * that callers may fill in after construction.
 */
package com.tormerel.rest.api.clientjs.esri.configuration;

import java.util.List;
import java.util.Optional;

public interface IEsriResourceProxyEndpoint {

    /**
     * Static, so it is called on the interface and gives the same label for every endpoint.
     */
    public static String getName() {
        return "ESRI Resource Proxy Endpoint";
    }

    public String getUrlConfigured();

    /**
     * Empty unless the endpoint was built from a request URL.
     */
    public Optional<String> getUrl();

    public void setOauth2Endpoint(final String oauth2Endpoint);

    public String getOauth2Endpoint();

    public void setTokenServiceUri(final String tokenServiceUri);

    public String getTokenServiceUri();

    public void setHostRedirect(final String hostRedirect);

    public String getHostRedirect();

    public void setUsername(String username);

    public String getUsername();

    public void setPassword(String password);

    public String getPassword();

    public void setClientId(String clientId);

    public String getClientId();

    public void setClientSecret(String clientSecret);

    public String getClientSecret();

    public void setRateLimit(int rateLimit);

    public int getRateLimit();

    public void setRateLimitPeriod(int rateLimitPeriod);

    public int getRateLimitPeriod();

    public void setUrlTemplates(List<String> urlTemplates);

    public List<String> getUrlTemplates();

}
