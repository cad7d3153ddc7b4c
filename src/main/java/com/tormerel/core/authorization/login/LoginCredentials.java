package com.tormerel.core.authorization.login;

import com.tormerel.core.security.credentials.Password;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;

import java.util.Optional;

/**
 * Username and password pair used for a login attempt. The password may be replaced after a
 * password change, and the pair remembers whether it came from a single sign-on.
 */
public class LoginCredentials extends PasswordCredentials {
    private Password password;
    private boolean fromSso;

    public LoginCredentials(String username, String password) {
        super(username, password);
        this.password = super.getPassword();
    }

    /** For a login ({@link AuthorizedUser}) that keeps its own name and password. */
    protected LoginCredentials() {
        super(null, (Password) null);
    }

    /** Empty while the credentials carry no user name. */
    @Override
    public Optional<Credentials> optCredentials() {
        return getUsername() == null || getUsername().isEmpty() ? Optional.empty() : Optional.of(this);
    }

    @Override
    public Password getPassword() {
        return password;
    }

    /** Replaces the password, e.g. after a password change. */
    public void setPassword(Password password) {
        this.password = password;
    }

    public boolean isFromSso() {
        return fromSso;
    }

    public void setFromSso(boolean fromSso) {
        this.fromSso = fromSso;
    }
}
