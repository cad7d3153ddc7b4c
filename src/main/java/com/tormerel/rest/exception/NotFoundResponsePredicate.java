/*
 * Flags an UncheckedException as a not-found case when any of five checks holds, tried in order
 * with short-circuit. The checks are: one of two specific error codes; "UnknownHostException" or
 * "LAYER_NOT_FOUND" in the string form of the exception or any of its causes; or the name
 * NOT_INITIALIZED or NOT_ALIVE in the admin message.
 */
package com.tormerel.rest.exception;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.ServiceStatus;

import java.util.function.Predicate;

class NotFoundResponsePredicate implements Predicate<UncheckedException> {

    @Override
    public boolean test(UncheckedException uncheckedException) {
        // Both code checks also catch what OsmTileServiceCheck reports for a missing subdomain,
        // whether or not it was translated.
        return isUnavailableMapService(uncheckedException)
                || isNoValidSubdomain(uncheckedException)
                || hasUnknownHostCause(uncheckedException)
                || hasLayerNotFoundCause(uncheckedException)
                || isServiceStateError(uncheckedException);
    }

    private static boolean isUnavailableMapService(UncheckedException ex) {
        return ex.getCode() == CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE;
    }

    private static boolean isNoValidSubdomain(final UncheckedException ex) {
        return ex.getCode() == LOG_ERROR_CODE.OSM_NO_VALID_SUBDOMAIN;
    }

    private static boolean hasUnknownHostCause(Throwable t) {
        // Recurses through getCause, starting with the exception itself, until a match or a null
        // cause. For example, an exception caused by an IOException that is caused by an
        // UnknownHostException matches at the third level.
        return t != null
                && (t.toString()
                     .contains("UnknownHostException") || hasUnknownHostCause(t
                .getCause()));
    }

    private static boolean isServiceStateError(UncheckedException uncheckedException) {
        return isNotInitialized(uncheckedException) || isNotAlive(uncheckedException);
    }

    private static boolean isNotInitialized(UncheckedException uncheckedException) {
        // Compares against the constant's name() text, so the admin message must contain exactly
        // that enum name.
        return uncheckedException.getAdminMessage().contains(ServiceStatus.NOT_INITIALIZED.name());
    }

    private static boolean isNotAlive(UncheckedException uncheckedException) {
        return uncheckedException.getAdminMessage().contains(ServiceStatus.NOT_ALIVE.name());
    }

    private static boolean hasLayerNotFoundCause(Throwable t) {
        // Same cause-chain walk as hasUnknownHostCause, searching for "LAYER_NOT_FOUND".
        return t != null
                &&
                (t.toString()
                  .contains("LAYER_NOT_FOUND") ||
                        hasLayerNotFoundCause(t.getCause()));

    }
}
