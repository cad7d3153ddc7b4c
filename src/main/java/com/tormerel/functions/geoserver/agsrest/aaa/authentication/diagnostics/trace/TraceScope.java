/*
 * Shared recording logic for traces. Each record method becomes one line through the subclass's
 * write, tagged with the mode name for results, empty outcomes and exceptions, with " ..." for
 * steps, and with " -->" for details. Outcome text comes from the TraceMode, so in REQUIRED mode
 * recordEmpty and recordException also raise the log level. indent and write are package-private,
 * so only subclasses in this package can implement them.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TraceMode;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;

public abstract class TraceScope<T> implements  Tracer {
	private final String label;
	private final TraceMode mode;

	public TraceScope(final String label, final TraceMode mode) {
		super();
		this.label = label;
		this.mode = mode;
	}

	@Override
	public final <R> R recordResult(final R result) {
		this.write(indent(), mode.name(), mode.formatResult(label, result));
		return result;
	}

	@Override
	public final void recordEmpty() {
		this.write(indent(), mode.name(), mode.formatStatus(label));
	}

	@Override
	public <E extends Exception> E recordException(final E e) {
		this.write(indent(), mode.name(), mode.formatStatus(label) + " caused by: " + e.getMessage());
		return e;
	}

	abstract String indent();

	@Override
	public final void recordStep(final String step) {
		this.write(indent(), " ...", step);
	}

	@Override
	public void recordDetail(final String type, final String detail) {
		this.write(indent(), " -->", type +" :: "+ detail);
	}

	abstract void write(String indent, String type, String detail);
}
