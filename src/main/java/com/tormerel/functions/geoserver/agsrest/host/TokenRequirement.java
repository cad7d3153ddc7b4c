package com.tormerel.functions.geoserver.agsrest.host;

/**
 * Whether a token is needed.
 */
public interface TokenRequirement {
    /**
     * @return {@code true} if a token is required.
     */
    public boolean isTokenRequired();
}
