/*
 * A SiteAction for one registered NTLM/Negotiate host that chooses which credentials answer an
 * authentication request. getSitePasswordAuthentication first checks that the target host matches
 * this site's host and that the scheme is NTLM or Negotiate. If so, authenticate prefers the
 * domain login of the running process and otherwise falls back to the configured credentials. Any
 * other request is answered from the EsriResourceProxy endpoint stored under the endpoint key.
 * Consumers added through forEachCredentials are told which credentials were chosen for which
 * scheme. Equality and hash use only the URL string.
 */
package com.tormerel.core.util.net.authenticator;

import static com.tormerel.core.util.logging.Logs.AUTHORIZATION;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.rest.api.clientjs.esri.EsriResourceProxy;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyEndpoint;

import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * works on basis of final trust and final url
 *
 */
class NtlmTrustedSite implements SiteAction {

    /**
     * System property that gives the name of the account running the JVM.
     */
    private static final String USER_NAME_PROPERTY = "user.name";
    /**
     * Only whether this environment variable is non-blank matters; its value is never used.
     */
    public static final String USERDNSDOMAIN_VAR = "USERDNSDOMAIN";

    private final ENtlmTrust trust;
    private final URL url;
    /**
     * The original URL string given at registration, used as the key for the proxy endpoint
     * lookup.
     */
    private final String endpointKey;
    private final Optional<Credentials> fallbackAuth;

    /**
     * Grows by one on each forEachCredentials call and keeps duplicates, so a consumer added twice
     * is called twice.
     */
    private final List<BiConsumer<String, Credentials>> listeners;

    NtlmTrustedSite(ENtlmTrust trust, URL url, String endpointKey, Optional<Credentials> fallbackAuth) {
        this.trust = trust;
        this.url = url;
        this.endpointKey = endpointKey;
        this.fallbackAuth = fallbackAuth;
        this.listeners = new ArrayList<>();
    }

    /**
     * @return the trust of this site
     */
    public ENtlmTrust getTrust() {
        return trust;
    }

    public URL getUrl() {
        return url;
    }

    @Override
    public synchronized void forEachCredentials(BiConsumer<String, Credentials> consumer) {
        this.listeners.add(consumer);
    }

    @Override
    public boolean isApplicable(String host) {

        if(StringUtils.isBlank(host))
            return false;

        // Only the host is compared, ignoring case: a url host "Srv01" matches "srv01", and ports
        // and paths play no part.
        return StringUtils.equalsAnyIgnoreCase(url.getHost(), host);
    }

    protected static Optional<Credentials> getCurrentUserCredential(){

        String dnsDomain = System.getenv(USERDNSDOMAIN_VAR);
        if(StringUtils.isNotBlank(dnsDomain)){
            // The credential pairs the JVM user name with an empty password.
            return Optional.of(new PasswordCredentials(System.getProperty(USER_NAME_PROPERTY), Passwords.empty()));
        }

        return Optional.empty();
    }

    protected void warnIgnoredPublisher(Credentials authSpec){

        // Warns only when the configured username does not end with the JVM user name, ignoring
        // case: with the JVM running as svc, DOMAIN\svc gives no warning and DOMAIN\other does.
        if(!authSpec.getUsername().toLowerCase(Locale.ENGLISH).endsWith(System.getProperty(USER_NAME_PROPERTY).toLowerCase(Locale.ENGLISH))){
            ThrowableUtil.logWarn(AUTHORIZATION,
                "the configured PUBLISHER (" + authSpec.getUsername() + ") will be ignored. " +
                "this is because the ags-site meant to be authenticated (" + this.url + ") has been evaluated to be running IWA (Integrated Windows Authentication) " +
                "and Tomcat is running " +
                "under a Domain-User Account ("+ System.getProperty(USER_NAME_PROPERTY) +"). " +
                "the ags-site will therefore give preference to the User running Tomcat and ignore the configured user.", null);
        }
    }

    @Override
    public Optional<PasswordAuthentication> getSitePasswordAuthentication(URL targetUrl, String scheme) {

        // Host and scheme must both match; a Basic challenge from this same host goes to
        // proxyAuthentication.
        if(isApplicable(targetUrl.getHost()) && NtlmSites.isSupportedScheme(scheme)){
            return authenticate(scheme);
        }

        // ofNullable turns the null from proxyAuthentication into empty.
        return Optional.ofNullable(proxyAuthentication());
    }

    private Optional<PasswordAuthentication> authenticate(String scheme){

        /* if USERDNSDOMAIN is set, the user is logged in to a domain (user/pw is not needed for NTLM) */
        Optional<Credentials> currentUser = getCurrentUserCredential();
        // The domain login takes precedence over fallbackAuth: consumers get the current user and
        // no PasswordAuthentication is returned.
        if(currentUser.isPresent()){

            fallbackAuth.ifPresent(this::warnIgnoredPublisher);

            this.listeners.forEach(consumer -> consumer.accept(scheme, currentUser.get()));
            return Optional.empty();
        }

        // Without a domain login, the fallback credentials are passed to the consumers and
        // returned; with neither, the result is empty and no consumer is called.
        if(fallbackAuth.isPresent()){
            this.listeners.forEach(consumer -> consumer.accept(scheme, fallbackAuth.get()));
            return Optional.of(new PasswordAuthentication(fallbackAuth.get().getUsername(), fallbackAuth.get().getPassword().toCharArray()));
        }

        return Optional.empty();
    }



    private PasswordAuthentication proxyAuthentication(){

        if(EsriResourceProxy.isInitialized()){

            // Looked up by the original URL string, not by the reduced host URL.
            IEsriResourceProxyEndpoint proxyEndpoint = EsriResourceProxy.getProxyInstance().getEndpoint(endpointKey);
            AUTHORIZATION.debug("proxyEndpoint: " + (proxyEndpoint == null ? "null" : proxyEndpoint.getUrlConfigured()) + " for " + endpointKey);

            // A missing endpoint or a blank username gives null.
            if(proxyEndpoint != null && !StringUtils.isBlank(proxyEndpoint.getUsername())){
                AUTHORIZATION.debug("PasswordAuthentication for EsriResourceProxy " + proxyEndpoint.getUrlConfigured());
                return new PasswordAuthentication(proxyEndpoint.getUsername(), proxyEndpoint.getPassword().toCharArray());
            }
        }

        return null;
    }


    @Override
    public int hashCode(){

        // Only the URL string is hashed, matching equals, so sites with the same URL but different
        // trust or credentials are equal.
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(this.url.toString());
        return builder.hashCode();
    }

    @Override
    public boolean equals(Object o){

        // Because getClass is compared, no subclass instance ever equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        EqualsBuilder builder = new EqualsBuilder();
        NtlmTrustedSite other = (NtlmTrustedSite)o;
        builder.append(this.url.toString(), other.url.toString());

        return builder.isEquals();
    }

    @Override
    public String toString() {
        // "NA" stands in the output when no fallback credentials are set.
        return String.format("%s [url: %s, trust: %s, fallback auth: %s]",
            this.getClass().getSimpleName(), this.url, this.trust, this.fallbackAuth.map(Object::toString).orElseGet(()-> "NA"));
    }
}
