package com.tormerel.core.config.project;

public class TOOL_WEB_CODI_DELETE_CODI_OBJECTS_Config {
}
