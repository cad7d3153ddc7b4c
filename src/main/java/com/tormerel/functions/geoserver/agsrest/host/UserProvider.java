package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.CredentialsRequired;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;

import java.util.Optional;

/**
 * Supplies the current user; the credentials are derived from that user.
 */
public interface UserProvider {
    /**
     * Get the logged in user.
     *
     * @return the current user; {@code Optional.empty } if there is no user associated.
     */
    Optional<AuthUser> findUser();

    /**
     * Get the user information in the form of username/password/security-mode.
     *
     * @return optional {@code Credentials} instance
     */
    default Optional<Credentials> findUserInfo() {
        // Empty when there is no user.
        return findUser().map(CredentialsRequired::getCredentials);
    }
}
