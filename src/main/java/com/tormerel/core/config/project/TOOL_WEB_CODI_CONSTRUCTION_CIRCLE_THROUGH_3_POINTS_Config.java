package com.tormerel.core.config.project;

public class TOOL_WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS_Config {
}
