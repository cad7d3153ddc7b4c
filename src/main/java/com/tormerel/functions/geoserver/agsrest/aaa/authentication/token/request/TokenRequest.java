package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.request;

/**
 * TokenRequest.
 */
public class TokenRequest {
}
