package com.tormerel.functions.geoserver.agsrest.security;

/**
 * A service whose host may require a token (a GP service descriptor): what a token context applies to.
 */
public interface TokenSecuredService {
}
