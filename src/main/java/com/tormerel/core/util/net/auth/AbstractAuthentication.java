/*
 * Base for authentications that carry one credentials object of type C, fixed at construction and
 * handed out both typed and wrapped in an Optional.
 */
package com.tormerel.core.util.net.auth;

import com.tormerel.core.security.credentials.Credentials;

import java.util.Optional;

public abstract class AbstractAuthentication<C extends Credentials> implements Authentication {
    private final C credentials;

    protected AbstractAuthentication(C credentials) {
        super();
        this.credentials = credentials;
    }

    @Override
    public Optional<Credentials> optCredentials() {
        // Optional.of throws on null, so subclasses must pass non-null credentials to the
        // constructor.
        return Optional.of( credentials );
    }

    @Override
    public C getCredentials() {
        return credentials;
    }
}
