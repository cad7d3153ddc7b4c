/*
 * Translates a configured custom-tool mode into a drawing mode by matching configured string
 * values.
 */
package com.tormerel.functions.impl.externalapp2;

import com.tormerel.core.config.project.Custom_Tool_Mode_List;
import com.tormerel.core.util.ThrowableUtil;

public enum ToolMode {

	POINT(Custom_Tool_Mode_List.CLICK___POINT.value()),

	RECTANGLE(Custom_Tool_Mode_List.SELECT___BOX.value()),

	LINE(Custom_Tool_Mode_List.LINE.value()),

	POLYGON(Custom_Tool_Mode_List.POLYGON.value()),

	/**
	 * SKETCH has no configured value, so fromConfig skips it and never returns it.
	 */
	SKETCH(null);

	private final String value;

	private ToolMode(final String value) {
		this.value = value;
	}

	public static ToolMode fromConfig(final Custom_Tool_Mode_List configValue) {
		for (final ToolMode toolMode : values()) {
			if (toolMode.value == null) {
				continue;
			}
			if (toolMode.value.equals(configValue.value())) {
				return toolMode;
			}
		}
		// Reached when no constant's value equals the configured one; configValue must not be
		// null.
		throw ThrowableUtil.wrap("cannot translate configured tool mode (" + configValue.name() + ")", (Throwable) null);
	}
}
