package com.tormerel.util;

/**
 * The HTTP methods requests are sent with.
 */
public enum EHTTPMethod {
	GET,
	POST
}
