/*
 * A user for a configured ArcGIS Server, holding its normalized authority URL, an optional
 * internal URL and the password credentials.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support;

import com.tormerel.core.authorization.user.User;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class ServerUser extends User implements AuthUser {
    private final String authorityUrl;
    private final String internalUrl;
    private final Credentials credentials;

    /**
     * The identifier passed to User is built as "name@authorityUrl".
     */
    ServerUser(String authorityUrl, String internalUrl, Credentials credentials) {
        super(AuthUsers.formatUser(
            credentials.getUsername(),
            authorityUrl
        ));
        this.authorityUrl = authorityUrl;
        this.internalUrl = internalUrl;
        this.credentials = credentials;
    }

    @Override
    public String getAuthorityUrl() {
        return authorityUrl;
    }

    @Override
    public Optional<String> getAssociatedLogin() {
        // The internal URL serves as the associated login; empty when none was configured.
        return Optional.ofNullable(internalUrl);
    }

    @Override
    public Optional<Credentials> optCredentials() {
        return Optional.of(credentials);
    }

    @Override
    public String getUserName() {
        return credentials.getUsername();
    }

    /**
     * Prints the user name and both URLs, leaving the credentials out.
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("info", getUserName());
        builder.append("authorityUrl", authorityUrl);
        builder.append("internalUrl", internalUrl);
        return builder.toString();
    }

}
