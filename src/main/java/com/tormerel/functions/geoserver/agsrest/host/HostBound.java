package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;
import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;

import java.util.Optional;

/**
 * item that is connected with a certain host.
 */
public interface HostBound extends HostReference, UserProvider, SystemUrlProvider  {

    /**
     * gets the "identifying" host of the current object. For this service,
     * the host will be the parent host.
     */
    public default RestHost requireHost () {
	    // Throws a wrapped error, without a cause, when the host resolves to null; the message
	    // includes this object's toString.
	    return findHost().orElseThrow(
                () -> ThrowableUtil.wrap(
                        "failed to get host in a type is required to provide a valid host instance  (" + this + ")", (Throwable) null));
        }

    /**
     * Resolves the host on every call; no result is cached.
     */
    default ArcGisHostType getAuthConfig() {
        return requireHost().getHostType();
    }

    /**
     * The kind of the host, as {@link #getAuthConfig()}.
     */
    default ArcGisHostType getHostType() {
        return getAuthConfig();
    }

    @Override
    default Optional<String> getSystemUrl() {
        // Delegates to the host, so this throws rather than returning empty when the host cannot
        // be resolved.
        return requireHost().getSystemUrl();
    }

    /**
     * Get the logged in user.
     *
     * @return the current user; {@code Optional.empty } if there is no user associated.
     */
    @Override
    default Optional<AuthUser> findUser() {
        return requireHost().findUser();
    }

}
