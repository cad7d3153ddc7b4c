package com.tormerel.core.project.instance;

import com.tormerel.core.config.project.TOOL_MAPEXPORT_Config;

public class ProjectConfigSource {

	public Object findConfig(Class<TOOL_MAPEXPORT_Config> type) {
		throw new UnsupportedOperationException("findConfig");
	}
}
