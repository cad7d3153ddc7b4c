package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TraceMode;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;

/**
 * Keeps the innermost open trace per thread; a new trace nests under it when one is open.
 */
public class Tracing {
	public static final String TRACE_PREFIX = "arcgis_auth";
	/**
	 * Thread-local, so traces on different threads never mix.
	 */
	private static ThreadLocal<TraceScope<?>> current = new ThreadLocal<>();

	private Tracing() {
		super();
	}

	static void clearCurrent() {
		current.remove();
	}

	static void setCurrent(final TraceScope<?> currentTrace) {
		current.set(currentTrace);
	}

	/**
	 * Raises the log level of the current trace, so that it is written
	 * at INFO instead of DEBUG level.
	 */
	public static void raiseCurrentLevel() {
		final Tracer<?> tracer = current.get();
		if (tracer != null) {
			tracer.raiseLevel();
		}
	}

	/**
	 * Each begin replaces the current scope, so scopes must be closed in reverse order of opening.
	 */
	protected static <T> Tracer<T> beginTrace(final String label, final TraceMode mode) {
		TraceScope<?> parent = current.get();
		if (parent != null) {
			current.set(new NestedTrace<T>(label, mode, parent));
		} else {
			current.set(new LogTrace<T>(label, mode));
		}
		@SuppressWarnings("unchecked")
		Tracer<T> tracer = (Tracer<T>)current.get();
		return tracer;
	}

	public static <T> Tracer<T> beginOptionalTrace(final String label) {
		return beginTrace(label, TraceMode.OPTIONAL);
	}

	public static <T> Tracer<T> beginRequiredTrace(final String label) {
		return beginTrace(label, TraceMode.REQUIRED);
	}

}
