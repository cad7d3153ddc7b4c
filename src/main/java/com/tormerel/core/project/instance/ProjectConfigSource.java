package com.tormerel.core.project.instance;

import com.tormerel.core.config.project.TOOL_MAPEXPORT_Config;

public class ProjectConfigSource {

	/* used: TOOL_MAPEXPORT_Config toolConfig = projectAccess.findConfig(TOOL_MAPEXPORT_Config.class).orElseGet(() -> { */

	public Object findConfig(Class<TOOL_MAPEXPORT_Config> type) {
		throw new UnsupportedOperationException("findConfig");
	}
}
// gen2
