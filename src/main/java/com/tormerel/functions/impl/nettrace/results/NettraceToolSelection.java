/*
 * Picks the nettrace tool from the use-case configuration at construction time and keeps it for
 * getTool. BARRIER is set first and stays when the configuration or its GUI settings are missing.
 */
package com.tormerel.functions.impl.nettrace.results;

import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.core.config.project.Nettrace_Button_List;

/**
 * Reads the nettrace tool from the configuration
 * 
 *
 */
public class NettraceToolSelection {

	private NettraceTool tool;

	public NettraceToolSelection(ANALYSIS_USECASE_NETTRACE_Config config) {
		this.tool = NettraceTool.BARRIER;
		loadTool(config);
	}

	private void loadTool(ANALYSIS_USECASE_NETTRACE_Config config) {
		if (config == null) {
			return;
		}
		if (config.getNETTRACE_GUI_SETTINGS() == null) {
			// nettrace gui settings not configured
			return;
		}
		Nettrace_Button_List button = config.getNETTRACE_GUI_SETTINGS().getButton_With_Focus();
		// A null or unsupported button with focus makes toTool throw, so the constructor fails.
		tool = NettraceToolMapper.toTool(button);
	}

	public NettraceTool getTool() {
		return this.tool;
	}
}
