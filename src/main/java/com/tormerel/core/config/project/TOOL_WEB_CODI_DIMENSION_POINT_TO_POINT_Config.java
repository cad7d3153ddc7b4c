package com.tormerel.core.config.project;

public class TOOL_WEB_CODI_DIMENSION_POINT_TO_POINT_Config {
}
