package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics;

import com.tormerel.comm.IToken;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.io.Closeable;
import java.util.Optional;

/**
 * A trace step; close() must be called, typically via try-with-resources, to restore or flush the
 * thread's current trace.
 */
public interface Tracer extends Closeable {

	/**
	 * Records the result of the traced step and returns it unchanged.
	 */
	public <T> T recordResult(T result);

	/**
	 * Records either the value or an empty status and returns the same Optional, so calls can be
	 * chained.
	 */
	public default <T> Optional<T> recordOptionalResult(Optional<T> result) {
		if (result.isPresent()) {
			recordResult(result.get());
		} else {
			recordEmpty();
		}
		return result;
	}

	public void recordEmpty();
	
	public <E extends Exception> E recordException(E e);
	
	public void recordStep(String label);

	public default void recordConnection(final ServiceHandle<?> connection) {
		recordDetail("connection", connection.getIdentifier());
	}

	/**
	 * Records the host a connection is made to, by its URL.
	 */
	public default void recordConnection(final com.tormerel.functions.geoserver.agsrest.host.HostReference connection) {
		recordDetail("connection", connection.getHostUrl());
	}

	/**
	 * Records a connection to a host, as {@link #recordHost(RestHost)}.
	 */
	public default void recordConnection(final RestHost host) {
		recordHost(host);
	}

	/**
	 * Records the service whose credentials are used, by its identifier.
	 */
	public default void recordCredentials(final ServiceHandle<?> service) {
		recordDetail("credentials", "of service " + service.getIdentifier());
	}

	public default void recordHost(final RestHost host) {
		recordDetail("host", host.getSourceName());
	}

	public default void recordHostDescriptor(final HostReference hostDesc) {
		recordDetail("host", hostDesc.getHostUrl());
	}

	/**
	 * Writes credentials.toString() into the log, so what appears depends on that implementation.
	 */
	public default void recordCredentials(final Credentials credentials) {
		recordDetail("credentials", credentials.toString());
	}

	/**
	 * Records the token when there is one and hands the optional on.
	 */
	public default Optional<IToken> recordToken(final Optional<IToken> token) {
		if (token.isPresent()) {
			recordToken(token.get());
		} else {
			recordDetail("token", "none");
		}
		return token;
	}

	public default void recordToken(final IToken token) {
		recordDetail("token", token.toString());
	}

	public void recordDetail(String type, String detail);

	/**
	 * Asks the root trace to log at a higher level when closed.
	 */
	public void raiseLevel();

	@Override
	public void close();

	/**
	 * Begins a required trace (see {@link com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing#beginRequiredTrace(String)})
	 * and returns a closeable handle on it.
	 */
	public static com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing beginRequiredTrace(final String label) {
		return com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing.of(
				com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing.beginRequiredTrace(label));
	}

	/**
	 * Begins an optional trace and returns a closeable handle on it.
	 */
	public static com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing beginOptionalTrace(final String label) {
		return com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing.of(
				com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing.beginOptionalTrace(label));
	}
}
