package com.tormerel.core.config.project;

public class TOOL_WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE_Config {
}
