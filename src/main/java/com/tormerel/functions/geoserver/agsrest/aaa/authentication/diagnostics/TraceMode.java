/*
 * Formats the outcome lines of a trace by mode. Results look the same in both modes. A missing
 * result reads as incomplete in OPTIONAL mode but as failed in REQUIRED mode, and REQUIRED also
 * raises the thread's current trace so that it is logged at INFO.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;

public enum TraceMode {
	OPTIONAL() {
		@Override
		public String formatResult(final String label, final Object result) {
			return REQUIRED.formatResult(label, result);
		}
		@Override
		public String formatStatus(final String label) {
			return "incomplete :: " + label;
		}
	},
	REQUIRED() {
		@Override
		public String formatResult(final String label, final Object result) {
			return String.format("complete :: %-120s --> %s", label, result);
		}
		@Override
		public String formatStatus(final String label) {
			Tracing.raiseCurrentLevel();
			return "failed :: " + label;
		}
	};

	public abstract String formatResult(String label, Object result);
	public abstract String formatStatus(String label);
}
