/*
 * A trace begun while another is current. It owns no output: it forwards its lines and level
 * raises to the parent, so everything ends in the root's buffer, indented one more dash per level
 * ("--" directly under the root). Closing makes the parent current again.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TraceMode;

public class NestedTrace<T> extends TraceScope<T> {
	private final TraceScope<?> parent;

	public NestedTrace(final String label, final TraceMode mode, final TraceScope<?> parent) {
		super(label, mode);
		this.parent = parent;
		this.write(indent(), mode.name(), label);
	}

	@Override
	public void raiseLevel() {
		parent.raiseLevel();
	}

	@Override
	void write(final String indent, final String type, final String detail) {
		parent.write(indent, type, detail);
	}

	@Override
	public void close() {
		Tracing.setCurrent(parent);
	}

	@Override
	String indent() {
		return "-" + parent.indent();
	}

}
