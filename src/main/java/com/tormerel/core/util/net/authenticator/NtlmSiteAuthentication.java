/*
 * A SiteAction that matches requests by IP address and answers every authentication request with
 * one fixed username and password. isApplicable resolves the given string and compares host
 * addresses with the configured address. getSitePasswordAuthentication ignores its URL and scheme.
 * forEachCredentials always throws NotSupportedException, so no credential listeners can be
 * attached to this action.
 */
package com.tormerel.core.util.net.authenticator;

import static com.tormerel.core.util.logging.Logs.AUTHORIZATION;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.NotSupportedException;
import com.tormerel.core.util.ThrowableUtil;

import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Optional;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

/**
 * Special SiteAction to match an IP-Address
 */
class NtlmSiteAuthentication implements SiteAction {

    /**
     * Compared through getHostAddress, so a host name and its literal IP both match the same
     * entry.
     */
    private final InetAddress address;
    private final String username;
    private final String password;

    NtlmSiteAuthentication(InetAddress address, String username, String password) {
        this.address = address;
        this.username = username;
        this.password = password;
    }

    @Override
    public synchronized void forEachCredentials(BiConsumer<String, Credentials> consumer) {
        throw new NotSupportedException("Not supported for SiteActionImplProxy");
    }

    @Override
    public boolean isApplicable(String ip) {

        try {

            if(StringUtils.isBlank(ip))
                return false;

            return InetAddress.getByName(ip).getHostAddress().equals(this.address.getHostAddress());

        } catch (Exception e) {
            // Any exception, including an unknown host, gives false, and it is logged only when
            // WARN is enabled.
            if(AUTHORIZATION.isEnabledFor(Level.WARN)){
                ThrowableUtil.logWarn(AUTHORIZATION, "failed to check applicable state of SiteActionProxy", e);
            }

            return false;
        }
    }

    @Override
    public Optional<PasswordAuthentication> getSitePasswordAuthentication(URL url, String scheme) {
        // Always present, whatever url and scheme are; password must not be null or toCharArray
        // throws.
        return Optional.of(new PasswordAuthentication(username, password.toCharArray()));
    }


    @Override
    public String toString() {

        // The auth part is the toString of a PasswordCredentials built from the username and
        // Passwords.of(password).
        return String.format("%s [site: %s, auth: %s]", this.getClass().getSimpleName(), this.address, new PasswordCredentials(username, Passwords.of(password)));
    }
}
