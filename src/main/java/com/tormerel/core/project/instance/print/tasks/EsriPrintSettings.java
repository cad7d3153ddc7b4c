package com.tormerel.core.project.instance.print.tasks;

import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;

/**
 * The ESRI print settings of a project: the ESRI print tool, whose settings (e.g. its output file
 * type) apply to the ESRI print of single features (see Project#getPrintSettings()).
 */
public final class EsriPrintSettings {

	private final TOOL_ESRI_PRINT_Config printTool;

	public EsriPrintSettings(final TOOL_ESRI_PRINT_Config printTool) {
		this.printTool = printTool;
	}

	/** The ESRI print tool of the project; null when it has none. */
	public TOOL_ESRI_PRINT_Config getFeaturePrint() {
		return printTool;
	}
}
