/*
 * A user for the fixed ArcGIS Online authority, built from configured credentials; its identifier
 * joins the credential user name with that URL.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support;

import com.tormerel.core.authorization.user.User;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class ArcGisOnlineUser extends User implements AuthUser {
    /**
     * Kept with its trailing slash; matchesAuthority strips it when comparing.
     */
    public static final String ARCGIS_ONLINE_URL = "https://www.arcgis.com/";
    private final Credentials credentials;

    ArcGisOnlineUser(Credentials credentials) {
        super(AuthUsers.formatUser(
            credentials.getUsername(),
            ARCGIS_ONLINE_URL
        ));
        this.credentials = credentials;
    }

    @Override
    public String getAuthorityUrl() {
        return ARCGIS_ONLINE_URL;
    }

    @Override
    public Optional<String> getAssociatedLogin() {
        // This user has no associated login, unlike a server user with an internal URL.
        return Optional.empty();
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
     * Prints the user name and authority URL, leaving the credentials out of the text.
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("info", getUserName());
        builder.append("authorityUrl", ARCGIS_ONLINE_URL);
        return builder.toString();
    }
}
