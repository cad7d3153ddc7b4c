package com.tormerel.functions.geoserver.agsrest.aaa.authentication.trace.support;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;

/**
 * Starts the traces of the token requests (see {@link Tracing}).
 */
public final class TracerFactory {

	private TracerFactory() {
	}

	/**
	 * Starts a trace that is only recorded when tracing is switched on.
	 */
	public static Tracer beginOptionalTrace(final String label) {
		return Tracing.beginOptionalTrace(label);
	}
}
