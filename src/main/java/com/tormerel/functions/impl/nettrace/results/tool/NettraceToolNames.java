/*
 * Gives each NettraceTool its lower-case name, "flag" or "barrier", which ToolNettraceResults uses
 * as the tool name of a result.
 */
package com.tormerel.functions.impl.nettrace.results.tool;

import com.tormerel.functions.impl.nettrace.results.NettraceTool;

/**
 * Maps NettraceTool to its string representation
 *
 */
public class NettraceToolNames {

	
	private NettraceToolNames() {}

	public static String toName(NettraceTool nettraceTool) {
		// A null tool and any unhandled tool both throw IllegalArgumentException.
		if (nettraceTool == null) {
			throw new IllegalArgumentException("missing button argument. cannot be null");
		}
		switch (nettraceTool) {
		case FLAG:
			return "flag";
		case BARRIER:
			return "barrier";
		default:
			throw new IllegalArgumentException("not supported button argument: " + nettraceTool.name());
		}
	}
}
