package com.tormerel.functions.geoserver.agsrest.security;

/**
 * TokenSecuredService.
 */
public interface TokenSecuredService {
}
