package com.tormerel.core.config.project;

public class TOOL_WEB_CODI_CREATE_SYMBOL_Config {
}
