/*
 * Outermost trace of a thread. It and every trace nested under it write their lines into one
 * buffer, which starts with a bordered header. close logs the whole buffer to the authorization
 * log as one message, at DEBUG unless raiseLevel switched it to INFO. Closing also removes the
 * thread's current trace, so the next trace begun becomes a new root.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TraceMode;

import org.apache.log4j.Level;

public class LogTrace<T> extends TraceScope<T> {
	private final StringBuilder buffer;
	private Level level;

	private static final String HORIZONTAL_BORDER = "-----------------------------------------------------------------------------------------";

	public LogTrace(final String label, final TraceMode mode) {
		super(label, mode);
		this.buffer = new StringBuilder();
		this.level = Level.DEBUG;
		buffer.append(String.format("%s%n", Tracing.TRACE_PREFIX + " (" + label + ")"));
		buffer.append(String.format("%s%n", HORIZONTAL_BORDER));
		buffer.append(String.format("%-20s -- %-132s --> %s%n", "usage", "operation", "result"));
		buffer.append(String.format("%s%n", HORIZONTAL_BORDER));
		this.write(indent(), mode.name(), label);
	}

	@Override
	public void raiseLevel() {
		this.level = Level.INFO;
	}

	@Override
	String indent() {
		return "-";
	}

	@Override
	void write(final String indent, final String type, final String detail) {
		buffer.append(String.format("%-20s -- %s%n", indent + "  " + type, detail));
	}

	@Override
	public void close() {
		Logs.AUTHORIZATION.log(level, buffer.toString());
		Tracing.clearCurrent();
	}

}
