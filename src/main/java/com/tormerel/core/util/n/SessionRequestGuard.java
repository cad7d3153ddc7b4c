package com.tormerel.core.util.n;

import com.google.re2j.Pattern;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.SECURITY_Config;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.xss.HttpParamXssUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.UrlWhitelist;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;

/**
 * Security checks for session spoofing, the XSS parameter whitelist and open redirects,
 * configured by {@link SECURITY_Config}.
 */
public class SessionRequestGuard {
    // flag indicating whether to check for session spoofing or not
    private final boolean        checkSessionSpoofing;
    /**
     * Null when the spoofing check is off or no spoofing whitelist is configured;
     * isSpoofingWhitelisted treats that as "nothing whitelisted".
     */
    private final UrlWhitelist   spoofingWhitelist;

    /**
     * Entries are stored lower-cased, so lookups must lower-case the candidate too. This set is
     * never null; it is empty when no whitelist is configured.
     */
    private final Set<String>    xssWhitelist;

    // flag indicating whether the check for open redirect is on or off
    private final boolean        checkOpenRedirects;
    // the pattern for allowed URLs for redirects
    private final Pattern        redirectPattern;

    /**
     * Constructor, taking the required configuration parameters.
     *
     * @param config
     *            the security config
     */
    public SessionRequestGuard(final SECURITY_Config config) {
        // configure session spoofing check
        checkSessionSpoofing = config.isCheck_Session_Spoofing();
        // The whitelist is built without allowed schemes, so entries are matched against bare IP
        // addresses or host names.
        if (checkSessionSpoofing && !Objects.isVoid(config.getSpoofing_Whitelist())) {
            spoofingWhitelist = new UrlWhitelist(config.getSpoofing_Whitelist(), null);
        } else {
            spoofingWhitelist = null;
        }

        xssWhitelist = parseWhitelist(config.getParam_Xss_Whitelist());

        // configure open redirect check
        checkOpenRedirects = config.isCheck_Open_Redirects();
        // The pattern is compiled only when the check is on. It can still be null if no redirect
        // whitelist is configured, and then only same-host redirects pass.
        redirectPattern = checkOpenRedirects ? compileRedirectPattern(config) : null;
    }

    /**
     * An invalid regex fails construction with INVALID_URL_REDIRECT_PATTERN instead of failing
     * later on each redirect.
     */
    protected Pattern compileRedirectPattern(final SECURITY_Config config) {
        final String redirectUrlWhitelist = config.getParam_Redirect_Url_Whitelist();
        if (redirectUrlWhitelist == null) {
            return null;
        }
        try {
            return Pattern.compile(redirectUrlWhitelist);
        } catch (Exception ex) {
            throw ThrowableUtil
                    .wrapWithCode("Invalid regex pattern for redirect URL: " + redirectUrlWhitelist, ex,
                            LOG_ERROR_CODE.INVALID_URL_REDIRECT_PATTERN);
        }
    }

    /**
     * Exact match after lower-casing, so the URL must equal a whitelist entry, not just start with
     * it. A null url throws.
     */
    public boolean isXssWhitelisted(final String url) {
        return xssWhitelist.contains(url.toLowerCase(Locale.ENGLISH));
    }

    /** Whether the XSS check skips the parameter of this name; same as {@link #isXssWhitelisted(String)}. */
    public boolean isWhitelisted(final String parameterName) {
        return isXssWhitelisted(parameterName);
    }

    /**
     * For example, " A.html ; b.HTML" gives {"a.html", "b.html"}. Blank input gives an immutable
     * empty set.
     */
    protected static Set<String> parseWhitelist(final String whitelist) {
        if (!StringUtils.isBlank(whitelist)) {
            return Arrays.stream(whitelist.split(";")).map(String::trim).map(String::toLowerCase)
                    .collect(Collectors.toSet());
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * Verify that current IP address is the same as the original when the session was created.
     *
     * @throws SessionSpoofingException
     *             if the spoofing check is active and current and original IP addresses don't match
     */
    public void verifySessionOrigin(final SessionManager sessionManager, final String currentIpAddress) {
        if (!checkSessionSpoofing) {
            // check is not active - nothing to do here
            return;
        }

        // The session origin IP is expected to be non-null here, because equals is called on it.
        final String originalIpAddress = sessionManager.getSessionOrigin().getIpAddress();
        if (!originalIpAddress.equals(currentIpAddress)) {
            // A mismatch is forgiven if either the original or the current address is whitelisted.
            if (isSpoofingWhitelisted(originalIpAddress) || isSpoofingWhitelisted(currentIpAddress)) {
                // whitelisted IP - skip check
                return;
            }

            final String errorMsg = "Incoming Request from IP " + currentIpAddress + " with jessionid "
                    + sessionManager.getSessionId() + ". Original IP is " + originalIpAddress;

            // Blocking is decided per session origin. An unblocked mismatch is only traced and the
            // request goes on.
            if (sessionManager.getSessionOrigin().isSpoofingBlocked()) {
                throw new SessionSpoofingException(errorMsg);
            } else {
                if (Logs.CONTROLLER.isTraceEnabled()) {
                    Logs.CONTROLLER.trace(errorMsg);
                }
            }
        }
    }

    private boolean isSpoofingWhitelisted(final String ipAddress) {
        if (Objects.isVoid(spoofingWhitelist)) {
            return false;
        }
        return spoofingWhitelist.matches(ipAddress);
    }

    /**
     * Sanitize redirect URL.
     * <p>
     * The check will only be performed if open redirect checking is enabled in the configuration.
     *
     * @param redirectUrl
     *            the redirect URL to check
     * @param requestUrl
     *            the URL of the current HTTP request
     * @return the redirect URL with sanitized query parameters
     * @throws UncheckedException
     *             if a URL is invalid or the redirect is not allowed
     */
    public String sanitizeRedirect(final String redirectUrl, final String requestUrl) {
        if (checkOpenRedirects) {
            URL redirect;
            try {
                redirect = new URL(redirectUrl);
            } catch (MalformedURLException ex) {
                throw ThrowableUtil.wrapWithCode("Invalid redirect URL: " + redirectUrl, ex, LOG_ERROR_CODE.INVALID_URL);
            }
            URL request;
            try {
                request = new URL(requestUrl);
            } catch (MalformedURLException ex) {
                throw ThrowableUtil.wrapWithCode("Invalid base URL: " + requestUrl, ex, LOG_ERROR_CODE.INVALID_URL);
            }

            // A different host is allowed only if authority plus path matches the whole pattern.
            // For example, "a.org:8080/x" must match, not just "a.org".
            if (!redirect.getHost().equals(request.getHost()) && (
                    redirectPattern == null ||
                            !redirectPattern.matches(redirect.getAuthority() + redirect.getPath()))) {
                // The message includes the pattern, which prints "null" when no whitelist is
                // configured.
                throw ThrowableUtil.wrapWithCode("Redirect URL is not allowed. The configured regular "
                        + "expression param_redirect_url_whitelist (\""
                        + redirectPattern + "\") does not match the given redirect_url (\"" + redirectUrl + "\").",
                        null, LOG_ERROR_CODE.NOT_ALLOWED_URL);
            }

            // The URL is parsed again as a URI because query parameters can only be rewritten
            // through URIBuilder.
            URIBuilder builder;
            try {
                builder = new URIBuilder(redirectUrl);
            } catch (URISyntaxException ex) {
                throw ThrowableUtil.wrapWithCode("Invalid redirect URL: " + redirectUrl, ex, LOG_ERROR_CODE.INVALID_URL);
            }
            // Each parameter value is replaced through XSS sanitizing. setParameter replaces by
            // name, so repeated names end up as one.
            for (NameValuePair param : builder.getQueryParams()) {
                builder.setParameter(param.getName(), HttpParamXssUtil.sanitize(param.getValue()));
            }
            return builder.toString();
        } else {
            // With the check off, the URL is returned unchanged, without validation or sanitizing.
            return redirectUrl;
        }
    }


    /** Same as {@link #sanitizeRedirect(String, String)}. */
    public String resolveRedirectUrl(final String redirectUrl, final String requestUrl) {
        return sanitizeRedirect(redirectUrl, requestUrl);
    }
}
