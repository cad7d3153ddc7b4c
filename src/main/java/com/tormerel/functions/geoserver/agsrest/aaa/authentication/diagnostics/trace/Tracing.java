package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TraceMode;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;

/**
 * Keeps the innermost open trace per thread; a new trace nests under it when one is open.
 */
public class Tracing implements AutoCloseable {
	public static final String TRACE_PREFIX = "arcgis_auth";
	/**
	 * Thread-local, so traces on different threads never mix.
	 */
	private static ThreadLocal<TraceScope<?>> current = new ThreadLocal<>();

	/**
	 * The trace an instance stands for; null for the instances of the static helper itself.
	 */
	private final Tracer trace;

	private Tracing() {
		this(null);
	}

	private Tracing(final Tracer trace) {
		super();
		this.trace = trace;
	}

	/**
	 * A handle on the given open trace that can be closed in a try-with-resources block.
	 */
	public static Tracing of(final Tracer trace) {
		return new Tracing(trace);
	}

	/**
	 * The open trace this handle stands for.
	 */
	public Tracer getTrace() {
		return trace;
	}

	/**
	 * Records a token (by its string form) in the trace of this handle.
	 */
	public void recordToken(final Object token) {
		if (trace != null) {
			trace.recordDetail("token", String.valueOf(token));
		}
	}

	/**
	 * Records the result of the traced step in the trace of this handle and returns it.
	 */
	public <T> T recordResult(final T result) {
		return trace != null ? trace.recordResult(result) : result;
	}

	/**
	 * Closes the trace of this handle.
	 */
	@Override
	public void close() {
		if (trace != null) {
			trace.close();
		}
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
		final Tracer tracer = current.get();
		if (tracer != null) {
			tracer.raiseLevel();
		}
	}

	/**
	 * Each begin replaces the current scope, so scopes must be closed in reverse order of opening.
	 */
	protected static Tracer beginTrace(final String label, final TraceMode mode) {
		TraceScope<?> parent = current.get();
		if (parent != null) {
			current.set(new NestedTrace<Object>(label, mode, parent));
		} else {
			current.set(new LogTrace<Object>(label, mode));
		}
		return current.get();
	}

	public static Tracer beginOptionalTrace(final String label) {
		return beginTrace(label, TraceMode.OPTIONAL);
	}

	public static Tracer beginRequiredTrace(final String label) {
		return beginTrace(label, TraceMode.REQUIRED);
	}

}
