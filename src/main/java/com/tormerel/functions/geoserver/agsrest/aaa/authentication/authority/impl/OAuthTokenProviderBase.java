/*
 * Base for OAuth authorities built from an OAuth 2 configuration. The configured token service URL
 * is the service identifier, and a sharing URL derived from the configuration is both the system
 * URL and the session key. getTokenPair dispatches on the credential type. An auth code is
 * exchanged for an app token and then replaced by refresh-token credentials, which are stored in
 * the current OAuth login session. Refresh-token credentials are exchanged directly. lookupSetting
 * reconciles a requested URL with the configured redirect URI and warns when the two differ.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.AuthCodeCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.OAuthCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.ServiceCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.TokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.ClientCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.ClientTokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.OAuthToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLogin;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginSession;
import com.tormerel.functions.geoserver.agsrest.portal.SharingUrls;

import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

abstract class OAuthTokenProviderBase extends TokenProviderBase<com.tormerel.functions.geoserver.agsrest.portal.PortalCache, ServiceCredentials> implements OAuthAuthority {
    private final String redirectUri;
    private final AUTHENTICATION_OAUTH_2_Config config;

    @SuppressWarnings("unchecked")
    OAuthTokenProviderBase(AUTHENTICATION_OAUTH_2_Config config) {
        super(config.getOauth_Token_Service_Url());
        this.config = config;
        // The config field is assigned first because the sharing URL is derived from it; this
        // value is then fixed for the life of the authority.
        this.redirectUri = SharingUrls.toSharingUrl(this.config);
    }

    @Override
    public Optional<String> getSystemUrl() {
        return Optional.of(redirectUri);
    }

    @Override
    public String getClientId() {
        return config.getOauth_Auth_Service_Url();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public String getClientSecret() {
        // buildAppCredentials passes this value as the third ClientCredentials argument, next to
        // the code, the redirect URL and the configured password.
        return config.getOauth_Client_Id();
    }

    @Override
    public String lookupSetting(String url_) {
        // The configured redirect URI is used for the comparison, and this authority's system URL
        // is used only in the mismatch warning.
        return resolveRedirectUrl(url_, config.getOauth_Redirect_Uri(), redirectUri);
    }

    /**
     * Every path returns a value derived from the configured redirect URI, never the incoming URL;
     * a null argument fails with a NullPointerException at trim.
     */
    protected static String resolveRedirectUrl(final String url_, final String oauth_Redirect_Uri,
            final String system_url) {
        final var formats = url_.trim();
        final var form = oauth_Redirect_Uri.trim();

        if (form.equals(formats)) {
            return form;
        }

        // extractUrl is applied to the untrimmed originals, and when it yields nothing the raw
        // string is compared instead.
        final var formatted = UrlFactory.extractUrl(url_).orElseGet(() -> url_);
        final var form2 = UrlFactory.extractUrl(oauth_Redirect_Uri).orElseGet(() -> oauth_Redirect_Uri);

        // A mismatch is only logged as a configuration warning; the call still succeeds and
        // returns the configured form.
        if (!form2.equals(formatted)) {
            final String message = String.format(
                    "a configured oauth-redirect-url does not match the current application base-url (redirect-url: %s, base-url: %s). "
                            + "please be sure that the configured redirect-url matches your application "
                            + "base-url, or returning to the weboffice application may fail after oauth "
                            + "login. if you find a redirect-url that needs to be corrected dont forget to "
                            + "apply the same correction to the weboffice-application registered in your ArcGIS "
                            + "Portal (sysytem-url: %s).",
                    form2, formatted, system_url);

            Logs.CONFIG.warn(message);
        }
        return form2;
    }

    protected String getPassword() {
        return config.getPwd();
    }

    protected OAuthCredentials buildAppCredentials(final AuthCodeCredentials credentials) {
        return new ClientCredentials(credentials.getCode(), credentials.getRedirectUrl(), getClientSecret(),
                getPassword());
    }

    protected TokenCredentials buildRefreshCredentials(final OAuthCredentials app_credentials,
            final OAuthToken oauthtoken) {
        // The refresh credentials combine the user name and client id from the issued token with
        // the client id of the app credentials, so the auth code is not carried forward.
        return new ClientTokenCredentials(oauthtoken.getUsername(), oauthtoken.getClientId(),
                app_credentials.getClientId());
    }

    /**
     * The returned credentials are the new refresh credentials, not the auth code passed in, so
     * TokenProviderBase caches the token under them.
     */
    protected Pair<TokenCredentials, OAuthToken> requestTokenFromAuthCode(AuthCodeCredentials credentials) {
        try (Tracer t = Tracing.beginRequiredTrace("new outh app token")) {
            t.recordResult(credentials);
            t.recordStep(String.format("creating oauth token with auth-code (credentials: %s), adding app-id and "
                    + "app-secret credentials", credentials));

            final OAuthCredentials app_credentials = buildAppCredentials(credentials);
            final OAuthToken oauthtoken = getTokenStore().requestOAuthAppToken(app_credentials);

            t.recordStep(String.format("successfully created oauth token (credentials: %s, token: %s), replacing "
                    + "auth-code credentials with refresh-token credentials", credentials, oauthtoken));

            final TokenCredentials refresh_credentials = buildRefreshCredentials(app_credentials, oauthtoken);
            final OauthLogin session = OauthLoginSession.getCurrent();

            // Storing happens only after the token request succeeded, so a failed exchange leaves
            // the session unchanged; later refreshes can then use the stored credentials under the
            // system-URL key.
            session.store(getSessionKey(), refresh_credentials);

            t.recordStep(String.format("successfully replaced auth-code credentials with refresh-token credentials "
                    + "(%s), ...", refresh_credentials));

            return Pair.of(refresh_credentials, t.recordResult(oauthtoken));
        }
    }

    /**
     * The same refresh credentials are returned with the new token, so the cache entry stays keyed
     * by them.
     */
    protected Pair<TokenCredentials, OAuthToken> requestTokenFromRefresh(TokenCredentials oauth_Refresh_Credentials) {
        try (Tracer t = Tracing.beginRequiredTrace("new oauth refresh token")) {
            t.recordResult(oauth_Refresh_Credentials);
            t.recordStep(String.format(
                    "creating oauth token with refresh-token (credentials: %s), adding app-id and app-secret credentials",
                    oauth_Refresh_Credentials));

            final OAuthToken oauthtoken1 = getTokenStore().requestRefreshToken(oauth_Refresh_Credentials);

            t.recordStep(String.format("successfully created oauth token (credentials: %s, token: %s)",
                    oauth_Refresh_Credentials, oauthtoken1));

            return Pair.of(oauth_Refresh_Credentials, t.recordResult(oauthtoken1));
        }
    }

    @Override
    public Pair<ServiceCredentials, IToken> getTokenPair(BaseCredentials credentials) {
        // Credentials that are not ServiceCredentials fail with a ClassCastException before any
        // trace begins.
        return supports((ServiceCredentials) credentials);
    }

    public Pair<ServiceCredentials, IToken> supports(ServiceCredentials credentials) {
        try (Tracer t = Tracing.beginRequiredTrace("new token for storage")) {
            t.recordResult(credentials);

            Pair<? extends ServiceCredentials, OAuthToken> pair = null;

            // The auth-code check runs first, so credentials that are both kinds follow the
            // auth-code path; null credentials match neither branch.
            if (credentials instanceof AuthCodeCredentials) {
                pair = requestTokenFromAuthCode((AuthCodeCredentials) credentials);
            } else if (credentials instanceof TokenCredentials) {
                pair = requestTokenFromRefresh((TokenCredentials) credentials);
            }

            if (pair != null) {
                // Both paths yield an OAuthToken, and it is converted with asBasicToken before it
                // is traced and returned.
                return Pair.of(pair.getLeft(), t.recordResult(pair.getRight().asBasicToken()));
            }

            // Any other credential type ends here with an empty trace and a null result rather
            // than an exception.
            t.recordEmpty();
            return null;
        }
    }


    /**
     * The key under which the OAuth login of the session keeps the credentials of this authority:
     * its system URL.
     */
    protected String getSessionKey() {
        return requireSystemUrl();
    }
}
