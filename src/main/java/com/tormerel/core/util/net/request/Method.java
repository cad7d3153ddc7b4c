/*
 * Enum with a single constant, POST, so values() holds only it.
 */
package com.tormerel.core.util.net.request;

public enum Method {
	POST;
}
