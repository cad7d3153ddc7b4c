package com.tormerel.core.config.project;

public class TOOL_WEB_CODI_DELETE_HELP_OBJECTS_Config {
}
