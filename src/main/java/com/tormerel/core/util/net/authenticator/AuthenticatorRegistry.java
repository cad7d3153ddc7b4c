/*
 * Holds a single CredentialsAuthenticator, creating it on first use and installing it as the
 * JVM-wide default java.net.Authenticator, so the site actions registered here answer password
 * prompts from URL connections; reset drops both the instance and the default.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.util.logging.Logs;

import java.net.Authenticator;

public final class AuthenticatorRegistry {
    private static CredentialsAuthenticator instance;

    private AuthenticatorRegistry() {
        super();
    }

    public static synchronized void reset() {
        if( instance != null ) {
            instance = null;
            // Clearing the default as well means URL connections no longer consult the dropped
            // instance.
            Authenticator.setDefault( null );
        }
    }

    static synchronized CredentialsAuthenticator getInstance() {
        if( instance == null ) {
            instance = new CredentialsAuthenticator();

            try {
                Authenticator.setDefault( instance );
                Logs.AUTHORIZATION.debug( "AuthenticatorImpl registered" );
            }
            catch( Exception ex ) {
                // If installing fails, the instance is still kept and returned, so actions are
                // collected but the JDK does not consult them.
                Logs.AUTHORIZATION.debug( "AuthenticatorImpl not registered: " + ex );
            }
        }

        return instance;
    }

    /**
     * Not synchronized itself, but getInstance is, and addAction locks the action list.
     */
    public static void register( SiteAction site ) {
        getInstance().addAction(site);
    }
}
