/*
 * Translates a configured custom-tool call mode into HTTP or JS by comparing the configured string
 * values.
 */
package com.tormerel.functions.impl.externalapp2;

import com.tormerel.core.config.project.Custom_Tool_Callmode_List;
import com.tormerel.core.util.ThrowableUtil;

public enum ToolCallMode {

	HTTP(Custom_Tool_Callmode_List.HTTP.value()),

	JS(Custom_Tool_Callmode_List.JAVA_SCRIPT.value());

	private final String value;

	private ToolCallMode(final String value) {
		this.value = value;
	}

	/**
	 * configValue must not be null; a value that matches no constant causes a wrapped exception.
	 */
	public static ToolCallMode fromConfig(final Custom_Tool_Callmode_List configValue) {
		for (final ToolCallMode toolMode : values()) {
			if (toolMode.value.equals(configValue.value())) {
				return toolMode;
			}
		}
		throw ThrowableUtil.wrap("cannot translate configured tool mode (" + configValue.name() + ")", (Throwable) null);
	}
}
