/*
 * Converts a configured button into a NettraceTool: START___FLAG becomes FLAG and BARRIER stays
 * BARRIER.
 */
package com.tormerel.functions.impl.nettrace.results;

import com.tormerel.core.config.project.Nettrace_Button_List;

public class NettraceToolMapper {
	
	private NettraceToolMapper() {}

	/**
	 * Maps the project configuration type Nettrace_Button_List to the NettraceTool equivalent
	 */
	public static NettraceTool toTool(Nettrace_Button_List nettraceButton) {
		// A null button and any other button value both throw IllegalArgumentException rather than
		// falling back to a default tool.
		if (nettraceButton == null) {
			throw new IllegalArgumentException("missing button argument. cannot be null");
		}
		switch (nettraceButton) {
		case START___FLAG:
			return NettraceTool.FLAG;
		case BARRIER:
			return NettraceTool.BARRIER;
		default:
			throw new IllegalArgumentException("not supported button argument: " + nettraceButton.name());
		}
	}
}
