/*
 * A configured user tied to an authority URL, with an optional associated login and a URL match
 * that tolerates case, surrounding whitespace and a trailing slash.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user;

import com.tormerel.core.authorization.user.NoTokenUser;
import com.tormerel.core.security.credentials.CredentialsRequired;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.AuthUsers;

import java.util.Optional;

public interface AuthUser extends CredentialsRequired, NoTokenUser {
	String getAuthorityUrl();

    Optional<String> getAssociatedLogin();

	default boolean matchesAuthority(String authority) {
        return AuthUsers.normalizeUrl(getAuthorityUrl()).equalsIgnoreCase(AuthUsers.normalizeUrl(authority));
	}
}
