/*
 * Chooses one authentication type from a user-management configuration by checking, in a fixed
 * order, which authentication section is set.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.config.appli.USERMANAGEMENT_Config;

public class AuthenticationTypeResolver
{
    /**
     * The private constructor leaves the static method as the only way to use the class.
     */
    private AuthenticationTypeResolver()
    {
    }

    /**
     * The order of the checks sets precedence: with both the BASIC and PVP sections set, BASIC
     * wins because it is checked first. A null config yields NONE.
     */
    public static UserManagementType resolveType(final USERMANAGEMENT_Config config)
    {
        if ( config == null )
        {
            return UserManagementType.NONE;
        }
        if ( config.getAUTHENTICATION_BASIC() != null )
        {
            return UserManagementType.BASIC;
        }
        if ( config.getAUTHENTICATION_DIGEST() != null )
        {
            return UserManagementType.DIGEST;
        }
        if ( config.getAUTHENTICATION_HTTP() != null )
        {
            return UserManagementType.HTTP;
        }
        if ( config.getAUTHENTICATION_JNDI_LDAP() != null )
        {
            return UserManagementType.JNDI_LDAP;
        }
        if ( config.getAUTHENTICATION_NTLM() != null )
        {
            return UserManagementType.NTLM;
        }
        if ( config.getAUTHENTICATION_SSO() != null )
        {
            return UserManagementType.SSO;
        }
        if ( config.getAUTHENTICATION_PVP() != null )
        {
            return UserManagementType.PVP_HTTP;
        }
        if ( config.getAUTHENTICATION_OAUTH_2() != null )
        {
            return UserManagementType.OAUTH2;
        }
        // A config with no authentication section set falls back to UM, not NONE.
        return UserManagementType.UM;
    }
}
