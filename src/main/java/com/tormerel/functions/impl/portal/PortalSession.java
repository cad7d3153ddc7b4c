package com.tormerel.functions.impl.portal;

import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.RefererTokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * {@code PortalSession} stores working credentials at a {@link Portal}.
 * {@code PortalSession} objects are immutable.
 * 
 */
public class PortalSession
{

    private final Portal portal;
    /**
     * The fields are only set in the constructor, which keeps instances unchanged after
     * construction.
     */
    private RefererCredentials credentials;
    private String token;

    public PortalSession ( final Portal portal, final UserCredential credential )
    {
        this.portal = portal;
        // A null credential or a blank username gives anonymous credentials with an empty username
        // and an empty password.
        this.credentials = buildCredentials ( credential );
        // The network request for a token happens inside the constructor, and only when a username
        // is present.
        this.token = fetchToken ( portal, credential, this.credentials );
    }

    private static RefererTokenCredentials buildCredentials ( final UserCredential credential )
    {
        if ( hasUsername ( credential ) )
        {
            return new RefererTokenCredentials ( credential.getUsername ( ), Passwords.of ( credential.getPassword ( ) ),
                TokenContextType.initReferer );
        }
        else
        {
            // Anonymous sessions still get credentials, so getUsername returns "" and never null.
            return new RefererTokenCredentials ( "", Passwords.empty ( ), TokenContextType.initReferer );
        }
    }

    private static String fetchToken ( final Portal portal, final UserCredential credential,
                                       final RefererCredentials credentials )
    {
        if ( hasUsername ( credential ) )
        {
            // When the request fails, this is the token of TokenHeaders.empty().
            return PortalTokenService.fetchToken ( portal, credentials ).getToken ( );
        }
        else
        {
            // An anonymous session never contacts the portal.
            return "";
        }
    }

    private static boolean hasUsername ( final UserCredential credential )
    {
        return ( credential != null && StringUtils.isNotBlank ( credential.getUsername ( ) ) );
    }

    /**
     * @return the Portal object for which access is managed.
     */
    public Portal getPortal ( )
    {
        return this.portal;
    }

    /**
     * @return empty -&gt; anonymous otherwise authentication successful
     */
    public String getUsername ( )
    {
        return this.credentials.getUsername ( );
    }

    /**
     * @return the agsrest token, may be empty if this.username is empty! Do not request tokens using this class!
     */
    public String getToken ( )
    {
        return this.token;
    }

    @Override
    public String toString ( )
    {
        final ToStringBuilder builder = new ToStringBuilder ( this, ToStringStyle.SHORT_PREFIX_STYLE );
        builder.append ( "credentials", this.credentials );
        // The token is masked in the string output; only its presence is shown.
        builder.append ( "token", StringUtils.isEmpty ( this.token ) ? this.token : "***" );
        return builder.toString ( );
    }

}
