/*
 * Declares an enum type with no constants, so null is its only possible value.
 */
package com.tormerel.core.util.net.http;

public enum HttpMethod {
	;
}
