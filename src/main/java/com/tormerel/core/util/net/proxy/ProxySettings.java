/*
 * Holds one resolved proxy choice, either Proxy.NO_PROXY or an HTTP proxy at the configured
 * address and port, together with optional exclusion patterns, a loggable description and a
 * per-URL cache of communication errors. The configuration constructor applies the config at once
 * and registers proxy credentials with AuthenticatorRegistry when both a username and a password
 * are present. The no-argument constructor yields a direct setting with no cache. ProxyManager
 * calls hasProxy and shouldProxy during selection and forwards errors to recordError, while
 * checkUrlError rethrows an unrecoverable cached error for a URL.
 */
package com.tormerel.core.util.net.proxy;

import com.tormerel.core.application.Application;
import com.tormerel.core.config.appli.HTTP_PROXY_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.UrlWhitelist;
import com.tormerel.core.util.net.authenticator.AuthenticationFactory;
import com.tormerel.core.util.net.authenticator.AuthenticatorRegistry;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public final class ProxySettings {
    /**
     * Schemes that may be proxied: http, https, ftp, ftps, notes and socket; the same regex is
     * handed to UrlWhitelist when exclusions are parsed.
     */
    private final static String schemeRegex = "((ht|f)tp(s?))|notes|socket";
    private final static Pattern schemePattern = Pattern.compile(schemeRegex);
    private final static int connectTimeoutMs = 5_000;

    private Proxy proxy;
    private UrlWhitelist exclusions;
    private String description;
    /**
     * Keyed by the external form of a request URL; null in a direct setting, which turns
     * checkUrlError and recordError into no-ops.
     */
    private final Cache<String, UrlCommunicatorException> errorCache;

    private HTTP_PROXY_Config config;

    ProxySettings() {
        this.config = null;
        this.errorCache = null;
        useNoProxy();
    }

    ProxySettings(final HTTP_PROXY_Config config) {
        this.config = config;
        this.errorCache = CacheFactory.create("URL in error", UrlCommunicatorException.class);
        applyConfig();
    }

    private void useNoProxy() {
        this.proxy = Proxy.NO_PROXY;
        this.description = Proxy.NO_PROXY.toString();
        if (Logs.NET.isDebugEnabled()) {
            Logs.NET.debug("Proxy configuration: " + description);
        }

        // With exclusions null, shouldProxy(String) answers true for every value, but hasProxy is
        // false here, so ProxyManager.select never hands out a proxy for this setting.
        this.exclusions = null;
    }

    private void applyConfig() {
        // A blank address falls back to a direct setting with a warning rather than failing
        // construction.
        if (StringUtils.isBlank(this.config.getAddress())) {
            ThrowableUtil.logWarn(Logs.CONFIG, "a proxy configuration was discovered, but it did not contain a valid address, proxy will not be used", null);
            useNoProxy();
        } else {
            configureProxy();
        }
    }

    private void configureProxy() {
        // The InetSocketAddress constructor tries to resolve the host name now, and the resolved
        // address is what the credentials below are registered against.
        final InetSocketAddress isocke = new InetSocketAddress(config.getAddress(), config.getPort());
        this.proxy = new Proxy(Proxy.Type.HTTP, isocke);

        final StringBuilder description = new StringBuilder(Application.getInstance().getName());
        description.append(" proxy @ ").append(config.getAddress()).append(":").append(config.getPort());

        if (StringUtils.isNotBlank(this.config.getExceptions())) {
            this.exclusions = new UrlWhitelist(this.config.getExceptions(), schemeRegex);
            description.append(", exclusions: " + exclusions.toString() + ", ");
        } else {
            this.exclusions = null;
            description.append(", no exclusions, ");
        }

        if (StringUtils.isNotBlank(this.config.getUsername()) && StringUtils.isNotBlank(this.config.getPwd())) {
            // Overrides the JVM-wide JDK property listing the auth schemes disabled for HTTPS
            // tunneling, before the credentials are registered; the change stays in force for the
            // whole process.
            System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
            // The password is masked because the description is logged at debug level and returned
            // by toString.
            description.append(" using proxy credentials, username :").append(config.getUsername()).append(", password: ").append("***");
            AuthenticatorRegistry.register(AuthenticationFactory.createAuthentication(isocke.getAddress(), this.config.getUsername(), this.config.getPwd()));
        } else {
            // When only one of username or password is present, a warning names the one that was
            // found and access stays anonymous.
            if (StringUtils.isNotBlank(this.config.getUsername())) {
                ThrowableUtil.logWarn(Logs.CONFIG, "found username in proxy configuration, but no password, ignoring proxy authentication", null);
            }

            if (StringUtils.isNotBlank(this.config.getPwd())) {
                ThrowableUtil.logWarn(Logs.CONFIG, "found password in proxy configuration, but no username, ignoring proxy authentication", null);
            }

            description.append(" anonymous proxy access (no credentials)");
        }

        this.description = description.toString();
        if (Logs.NET.isDebugEnabled()) {
            Logs.NET.debug("Proxy configuration: " + description);
        }
    }

    /**
     * Throws the cached error for this URL while that error is not recoverable; a recoverable
     * entry is evicted, so the URL can be tried again.
     */
    public void checkUrlError(final URL url) {
        if (this.errorCache == null) {
            return;
        }

        final String key = url.toExternalForm();

        try {
            // The lock covers containsKey, get and remove together, and recordError locks the same
            // cache, so an entry cannot change between these checks.
            synchronized (this.errorCache) {
                if (this.errorCache.containsKey(key)) {

                    if (this.errorCache.get(key).isRecoverable()) {
                        errorCache.remove(key);
                    } else {
                        throw errorCache.get(key);
                    }
                }
            }
        } catch (final UncheckedException error) {
            // An error carrying OBJECT_NO_MORE_IN_CACHE is logged as a failover and swallowed, so
            // the call returns normally; any other UncheckedException propagates.
            if (error.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
                ThrowableUtil.wrapWithCode("URL " + key + " was in error but can be checked now", error, LOG_ERROR_CODE.FAILOVER).log();
            } else {
                throw error;
            }
        }
    }

    void recordError(final UrlCommunicatorException e) {
        if (this.errorCache == null) {
            return;
        }

        synchronized (errorCache) {
            // A later error for the same URL replaces the earlier one.
            this.errorCache.put(e.getRequestUrl(), e);
        }
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    boolean shouldProxy(final URI uri) {
        final String scheme = uri.getScheme();
        // socket is refused here even though the regex accepts it, and any scheme outside the
        // regex, such as mailto, gives false.
        if ("socket".equals(scheme) || !schemePattern.matcher(scheme).matches()) {
            return false;
        }

        try {
            return shouldProxy(uri.toURL().toString());
        } catch (final MalformedURLException e) {
            // A URI that cannot be turned into a URL is logged as a failover and is not proxied.
            ThrowableUtil.wrapWithCode("The proxy can not accept a malformed URL", e, LOG_ERROR_CODE.FAILOVER).log();
        }

        return false;
    }

    public boolean shouldProxy(final String value) {
        if (this.exclusions == null) {
            return true;
        }

        // Any value for which exclusions.matches4 is true is not proxied.
        return !this.exclusions.matches4(value);
    }

    public HTTP_PROXY_Config getConfig() {
        return this.config;
    }

    public boolean hasProxy() {
        return this.proxy != Proxy.NO_PROXY;
    }

    /**
     * Probes the proxy with a plain TCP connect capped at connectTimeoutMs, and a direct setting
     * always gives false. On failure the error goes to ErrorUtil, a warning is logged when WARN is
     * enabled, and false is returned.
     */
    public boolean isReachable() {
        if (!hasProxy()) {
            return false;
        }

        try (final Socket s = new Socket()) {
            s.connect(this.proxy.address(), connectTimeoutMs);
            return true;
        } catch (final IOException e) {
            ErrorUtil.handleThrowable(e);

            if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.CONFIG, "a proxy configuration was discovered, but the proxy server could not be reached, in " + connectTimeoutMs + " ms", null);
            }

        }

        return false;
    }

    @Override
    public String toString() {
        // Both constructor paths set description, so this is non-null for any constructed
        // instance.
        return this.description;
    }
}
