/*
 * Obtains a portal token for given referer credentials. fetchToken derives the token endpoint from
 * the portal URI and wraps it in a token server connection. A CommTokenProcessor then performs the
 * request with the username, password and referer. Any exception along the way is logged at WARN
 * and turned into an empty token result, so callers never see a failure. All members are static
 * and the private constructor prevents instances.
 */
package com.tormerel.functions.impl.portal;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerConnection;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.TokenHeaders;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.CommTokenProcessor;
import com.tormerel.weboffice.portalapi.Portal;

import java.util.Optional;

import org.apache.log4j.Level;

public class PortalTokenService
{
    private static final String TOKEN_PATH = "sharing/rest/generateToken";

    private PortalTokenService ( ) {}

    public static IToken fetchToken ( final Portal portal, final RefererCredentials credentials )
    {
        try
        {
            final TokenServerInfo info = new TokenServerInfo ( requestToken ( portal.getUri ( ) ) );
            final TokenServerConnection connection = new TokenServerConnection ( info, Optional.empty ( ) );
            final CommTokenProcessor processor =
                new CommTokenProcessor ( TokenType.PORTAL, connection, credentials.getUsername ( ),
                    credentials.getPassword ( ), credentials.getReferer ( ) );
            // The token info is read only after execute has run the request.
            processor.execute ( );
            return processor.getTokenInfo ( );
        }
        catch ( Exception e )
        {
            if ( Logs.AUTHORIZATION.isEnabledFor ( Level.WARN ) )
            {
                Logs.AUTHORIZATION.warn ( e.toString ( ) );
            }
            return TokenHeaders.empty ( );
        }
    }

    // builds the https url of the portal's token endpoint
    private static String requestToken ( final String url )
    {
        final Url portalUrl = UrlFactory.INSTANCE.createUrl ( url );
        portalUrl.appendPath ( TOKEN_PATH, true );
        // Only urls created as HttpUrl are accepted, and for them toHttps is called, so an http
        // portal URI still yields an endpoint switched by toHttps. Any other url type throws, and
        // fetchToken catches and logs that exception.
        if ( portalUrl instanceof HttpUrl )
        {
            ( (HttpUrl) portalUrl ).toHttps ( );
        }
        else
        {
            throw UncheckedException.ns ( "Only http or https portal urls are supported!" );
        }
        return portalUrl.getFullUrl ( );
    }
}
