/*
 * Keeps a static registry of hosts trusted or untrusted for NTLM and Negotiate, held in one
 * NtlmTrustCallback that is created lazily and installed as the JDK's global
 * NTLMAuthenticationCallback. registerTrust turns a boolean into a trust value and calls
 * createSiteAction inside a TimedAction. createSiteAction adds a NtlmTrustedSite only when the
 * callback has no trust yet for the URL built by UrlUtil.getHostUrl, so the first registration for
 * a host wins. reset drops the callback and hands the now-null field to the JDK setter, and the
 * other static methods are aliases that delegate to these.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.logging.scope.TimedAction;
import java.util.List;
import java.util.Optional;

import static com.tormerel.core.util.logging.Logs.AUTHORIZATION;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.url.UrlUtil;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sun.net.www.protocol.http.ntlm.NTLMAuthenticationCallback;

/*
 Registry of the NTLM / Negotiate trusted sites, backed by a NTLMAuthenticationCallback.
 */
public final class NtlmSites {

    /**
     * Scheme names that isSupportedScheme compares with, ignoring case.
     */
    public static final String NEGOTIATE = "negotiate";
    public static final String NTLM = "ntlm";

    /**
     * Null until the first createSiteAction and again after reset; while null, getTrust returns
     * null and getUrlsForTrust returns an empty list.
     */
    private static NtlmTrustCallback callback = null;

    private NtlmSites(){}

    public static ENtlmTrust getTrust(){
        return callback != null ? callback.getTrust() : null;
    }

    public static boolean isSupportedScheme(String scheme){

        // For example "NTLM" and "Negotiate" match, while "Basic", "" and null do not.
        return StringUtils.isNotEmpty(scheme) && (scheme.equalsIgnoreCase(NEGOTIATE) || scheme.equalsIgnoreCase(NTLM));
    }

    public static List<String> getUrlsForTrust(ENtlmTrust trust){

        return callback != null ? callback.getSitesByTrust(trust) : Collections.emptyList();
    }

    public static ENtlmTrust registerTrust(boolean requestedTrust, String url, Optional<Credentials> fallbackAuth) {

        // The returned value is always this requested trust, even when an existing entry keeps a
        // different one.
        ENtlmTrust trust = requestedTrust ? ENtlmTrust.TRUSTED : ENtlmTrust.UNTRUSTED;

        // try-with-resources closes the TimedAction once createSiteAction has added its messages
        // to it.
        try(TimedAction timedAction = new TimedAction("iwa :: ntlm-trust", AUTHORIZATION)){
            createSiteAction(trust, url, fallbackAuth, timedAction);
        }

        return trust;
    }

    /**
     * the site-action is only applied, if not already existing
     */
    static Optional<NtlmTrustedSite> createSiteAction(ENtlmTrust trust, String proxyUrl, Optional<Credentials> fallbackAuth, TimedAction timedAction) {

        try {

            // Created on first use, so the first registered site also installs the callback with
            // the JDK.
            if(callback == null){
                NtlmSites.callback = new NtlmTrustCallback();
                NTLMAuthenticationCallback.setNTLMAuthenticationCallback(callback);
            }

            /* by basis of host */
            URL trustedUrl = new URL(UrlUtil.getHostUrl(proxyUrl));

            /* if an entry for the site already exists, its trust is kept */
            Optional<ENtlmTrust> existingTrust = callback.findTrust(trustedUrl);
            // The lookup uses the URL from UrlUtil.getHostUrl, not the full proxyUrl, so two
            // registrations that reduce to the same URL share one entry.
            if(!existingTrust.isPresent()){

                timedAction.addMessage("setting up iwa site-action (url: " + trustedUrl + ", requested-trust: " + trust + ", fallback-auth: " + fallbackAuth + ")");
                // The site keeps the reduced URL for matching and the original proxyUrl as its
                // endpoint key.
                NtlmTrustedSite trustedSite = new NtlmTrustedSite(trust, trustedUrl, proxyUrl, fallbackAuth);
                callback.addSite(trustedSite);

                return Optional.of(trustedSite);
            } else {

                timedAction.addMessage("found existing trust state (url: " + trustedUrl + ", trust: " + existingTrust.get() + ")");

                // A differing trust is only logged at debug; the stored site is left unchanged.
                if(existingTrust.get() != trust)
                    ThrowableUtil.logDebug(AUTHORIZATION, "conflicting ntlm trust settings found for url (url: " + proxyUrl + "), ignoring requested trust ("+trust+") in favor of exiting trust ("+ existingTrust.get() +")", null);

                return Optional.empty();
            }

        } catch (Exception e) {
            // Any failure, such as a malformed URL, is logged and gives empty, the same result as
            // an existing entry.
            ThrowableUtil.logWarn(AUTHORIZATION, "failed to create site-action (" + proxyUrl + ")", e);
            return Optional.empty();
        }
    }

    /**
     * Needs a non-null callback, that is a createSiteAction since the last reset, or it throws
     * NullPointerException.
     */
    static synchronized void addSiteAction(NtlmTrustedSite siteAction) {
        NtlmSites.callback.addSite(siteAction);
    }

    public static synchronized void reset() {
        // With the field cleared, the next createSiteAction builds and installs a new, empty
        // callback.
        NtlmSites.callback = null;
        NTLMAuthenticationCallback.setNTLMAuthenticationCallback(callback);
    }

	/** Same as {@link #reset()}. */
	public static void clear() {
		reset();
	}

	/** Same as {@link #createSiteAction(ENtlmTrust, String, Optional, TimedAction)}. */
	public static Optional<NtlmTrustedSite> createSite(ENtlmTrust trust, String url, Optional<Credentials> fallbackAuth, TimedAction timedAction) {
		return createSiteAction(trust, url, fallbackAuth, timedAction);
	}

	/** Same as {@link #getTrust()}. */
	public static ENtlmTrust getDefault() {
		return getTrust();
	}

	/** Same as {@link #getUrlsForTrust(ENtlmTrust)}. */
	public static List<String> hostsOf(ENtlmTrust trust) {
		return getUrlsForTrust(trust);
	}

	/** Same as {@link #registerTrust(boolean, String, Optional)}, without the result. */
	public static void registerSite(boolean requestedTrust, String url, Optional<Credentials> fallbackAuth) {
		registerTrust(requestedTrust, url, fallbackAuth);
	}

	/** Same as {@link #registerTrust(boolean, String, Optional)}. */
	public static ENtlmTrust resolveTrust(boolean requestedTrust, String url, Optional<Credentials> fallbackAuth) {
		return registerTrust(requestedTrust, url, fallbackAuth);
	}
}
