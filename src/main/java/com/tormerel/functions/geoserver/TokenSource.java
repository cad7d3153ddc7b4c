package com.tormerel.functions.geoserver;

/**
 * The connection a token of a login session was issued for; a logout drops the tokens of the
 * session for it.
 */
public interface TokenSource {

    String getHostUrl();
}
