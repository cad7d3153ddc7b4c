package com.tormerel.core.config.project;

public class TOOL_WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS_Config {
}
