/*
 * Tools with a GUI; each constant's name must also be a GuiTemplate constant.
 */
package com.tormerel.core.connectivity;

public enum GuiTool {
	TOOL_GEONISNETTRACE;
}
