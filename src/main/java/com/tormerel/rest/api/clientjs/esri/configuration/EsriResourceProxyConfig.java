/*
 * Loads an XML file once, at construction, with Apache Commons Configuration and answers the
 * proxy's settings from it: the endpoint list, the allowed referers, the log file path and level,
 * and the must-match flag. Every getter reads the same loaded configuration. getEndpoints builds
 * new EsriResourceProxyEndpoint objects on each call, checks each URL and skips bad entries with a
 * logged warning. Optional settings fall back to defaults when absent, and an invalid referer or
 * log path is logged and left out rather than failing the call.
 */
package com.tormerel.rest.api.clientjs.esri.configuration;

import com.google.inject.Inject;
import com.tormerel.core.util.logging.Logs;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration2.HierarchicalConfiguration;
import org.apache.commons.configuration2.XMLConfiguration;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Parameters;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.configuration2.tree.ImmutableNode;
import org.apache.commons.lang3.StringUtils;

/**
 * Loads the ESRI Resource Proxy configuration from {@value #configPath}.
 */
public class EsriResourceProxyConfig implements IEsriResourceProxyConfig {

    /**
     * Relative file name handed to the builder; if the file cannot be loaded, construction fails
     * with ConfigurationException.
     */
    private static final String configPath = "configuration/clientjs/esri-resource-proxy-config.xml";
    /**
     * Assigned only in the constructor and never reloaded, so a change to the file is seen only by
     * a new instance.
     */
    private XMLConfiguration config;

    /**
     * Parsing happens in the injected constructor, so a broken file surfaces when the object is
     * created rather than on first use.
     */
    @Inject
    public EsriResourceProxyConfig() throws ConfigurationException {
        // @formatter:off
        config = new FileBasedConfigurationBuilder<XMLConfiguration>(XMLConfiguration.class)
            .configure(new Parameters()
                .properties()
                    .setFileName(configPath))
            .getConfiguration();
        // @formatter:on
    }

    @Override
    public Collection<IEsriResourceProxyEndpoint> getEndpoints() {
        final Collection<IEsriResourceProxyEndpoint> endpoints = new LinkedHashSet<IEsriResourceProxyEndpoint>(); // maintain order of configuration, as well as unqiueness
        // Both are reassigned for every entry that passes validation, so a value never carries
        // over from an earlier entry.
        URL url = null; // modifiable copies
        URI tokenServiceUri = null;
        // Each endpoints.endpoint element becomes a sub-configuration read with relative keys, so
        // url below means endpoints.endpoint.url of that element.
        final List<HierarchicalConfiguration<ImmutableNode>> endpointConfigs = config.configurationsAt("endpoints.endpoint");
        for (final HierarchicalConfiguration<ImmutableNode> endpointConfig : endpointConfigs) {
            try {
                final String urlConfigured = endpointConfig.getString("url");
                if (StringUtils.isBlank(urlConfigured))
                    continue;   // skip entries without a url
                url = new URL(urlConfigured);
                final String tokenServiceUriConfigured = endpointConfig.getString("tokenServiceUri");
                // A blank tokenServiceUri is allowed and means none, but a malformed one drops the
                // whole endpoint, not only that field.
                tokenServiceUri = StringUtils.isNotBlank(tokenServiceUriConfigured) ? new URI(tokenServiceUriConfigured) : null;
            } catch (MalformedURLException | URISyntaxException e) {
                logInvalidUrl(e);
                continue;   // skip the invalid url, but report and continue
            }
            // The URL is passed in its java.net.URL string form. A missing rateLimit becomes -1
            // and a missing rateLimitPeriod becomes 60, while username and password are left
            // unset.
            final IEsriResourceProxyEndpoint endpoint = 
                    new EsriResourceProxyEndpoint(
                            url.toString(), 
                            endpointConfig.getString("oauth2Endpoint"), 
                            endpointConfig.getString("clientId"), 
                            endpointConfig.getString("clientSecret"), 
                            endpointConfig.getInt("rateLimit", 
                            -1), endpointConfig.getInt("rateLimitPeriod", 60), 
                            tokenServiceUri != null ? tokenServiceUri.toString() : null, 
                            endpointConfig.getString("hostRedirect"));
            endpoints.add(endpoint);
        }
        return endpoints;
    }

    /**
     * Logged at warning level because the loop goes on with the next entry.
     */
    private static void logInvalidUrl(final Exception e) {
        Logs.CONFIG.warn("FAILED :: ESRI Resource Proxy :: invalid URI configured: " + e.getMessage());
    }

    @Override
    public Collection<String> getAllowedReferers() {
        final Collection<String> options = new HashSet<String>();
        // Values are cast to String as the configuration returns them, and blank entries are
        // ignored.
        for (final Object refererObj : config.getList("common.allowedreferers.referer")) {
            final String referer = (String) refererObj;  // string conversion
            if (StringUtils.isBlank(referer))
                continue;
            // The wildcard is recognised after trimming, but the untrimmed value is the one
            // stored.
            if (!StringUtils.equals(referer.trim(), "*")) {
                try {
                    // Each referer must parse as a java.net.URL; one that does not is logged and
                    // left out, while the rest are still collected.
                    options.add(new URL(referer).toString()); // validating URL configuration
                } catch (MalformedURLException e) {
                    Logs.CONFIG.error("FAILED :: ESRI Resource Proxy :: invalid referer configured: " + e.getMessage());
                }
            } else {
                options.clear(); // the wildcard replaces all other referers
                options.add(referer); // MATCH ALL
                // Stopping here means entries after the wildcard are never checked or logged, so
                // the result holds exactly one element.
                break;
            }
        }
        return options;
    }

    @Override
    public Optional<String> getLogFilePath() {
        // Defaults to a path under WEB-INF/work when the key is absent, and the value goes through
        // normalizePath, so an invalid path yields empty.
        return normalizePath(config.getString("common.log.file", "WEB-INF/work/esri-resource-proxy.log"));
    }

    @Override
    public Optional<String> getLogLevel() {
        // Returns the configured level text or SEVERE; it is not checked against any list of
        // levels here.
        return Optional.ofNullable(config.getString("common.log.level", "SEVERE"));
    }

    @Override
    public boolean mustMatch() {
        // Defaults to true when the key is missing.
        return config.getBoolean("common.mustmatch", true);
    }

    private static Optional<String> normalizePath(final String path) {
        if (StringUtils.isBlank(path))
            return Optional.empty();    // optional settings return empty

        try {
            // Paths.get applies the platform's path rules, so on Windows, for example, forward
            // slashes come back as backslashes from toString.
            final Path p = Paths.get(path);
            return Optional.ofNullable(p.toString());
        } catch (InvalidPathException e) {
            // An invalid path, such as one with characters the file system rejects, is logged as
            // an error and reported as empty.
            logInvalidPath(path, e);
        }
        return Optional.empty(); // invalid paths return empty
    }

    private static void logInvalidPath(final String path, final InvalidPathException e) {
        Logs.CONFIG.error("FAILED :: ESRI Resource Proxy :: invalid configuration value: " + path + "; " + e.getMessage());
    }
}
