package com.tormerel.core.util.net.auth;

import java.util.Optional;

public interface AuthenticationAware {
    /**
     * Returns the authentication of this endpoint.
     * <p>
     *     Returns an empty optional if credentials are not applicable.
     * </p>
     * @return The authentication
     */
    Optional<Authentication> getAuthenticationIfApplicable();

    /**
     * Returns the authentication only if it is an instance of authClass, and empty otherwise.
     */
    default <T extends Authentication> Optional<T> getAuthentication( Class<T> authClass ) {
        return getAuthenticationIfApplicable()
                .filter( authClass::isInstance )
                .map( authClass::cast );
    }
}
