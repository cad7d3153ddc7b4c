package com.tormerel.core.util.net.request;

import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Type safe wrapper for known request methods
 *
 */
public enum RequestMethod {
	/** desribes the communication options for the target resource */
	OPTIONS,
	/** to transfer a current representation of the target resource */
	GET,
	/** same as GET, but do not return a message-body */
	HEAD,
	/** asks that the enclosed entity be accepted as a new subordinate of the resource identified by the request URI */
	POST,
	/** transfers the enclosed entity to the location identified by the request URI */
	PUT,
	/** requests that the origin server delete the resource identified by the request URI */
	DELETE,
	/**
	 * invokes a loop-back of the request message. the final recipient should reflect the message received back to the client as
	 * the message-body of a 200 (OK) response
	 */
	TRACE,
	/**
	 * specifically for use with a proxy that can dynamically switch to being a tunnel such as if it is running a SSL or TLS session
	 */
	CONNECT,
	/**
	 * This HTTP/1.1 request allows updating a subset of a resource while leaving the rest of the representation untouched.
	 */
	PATCH;

	/** retrieves the matching enum value for the parameter */
	public static RequestMethod fromName(String name) {
		// Null, empty or whitespace names give null, not an exception.
		if(StringUtils.isBlank(name)) {
			return null;
		}

		// The match ignores case, so "get" gives GET, and an unknown name gives null.
		return Stream.of(values()).filter(value -> StringUtils.equalsIgnoreCase(name, value.name())).findFirst().orElseGet(() -> null);
	}
}
