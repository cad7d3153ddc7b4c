package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.header;

/**
 * TokenHeaderWriter.
 */
public interface TokenHeaderWriter {
}
