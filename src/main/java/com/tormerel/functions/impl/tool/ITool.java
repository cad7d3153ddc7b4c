package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.project.TOOLS_Config;
import com.tormerel.core.util.xml.bind.XmlAnnotationUtil;

public interface ITool extends IFunctionality {

	public boolean isHideable();

	public EToolGroup getGroup();

	public int getPosition();

	public String name();

	/**
	 * Ordering / position of the tool is determined by the order of the
	 * properties of TOOLS_Config. This method determines the position
	 * of the tool within this ordering which is used when sorting tools.
	 */
	public static int findPositionInSchema(String toolName) {
		// If the name is not found, the result equals the number of properties, which sorts
		// unknown tools after all known ones.
		int position = 0;
		// prefix used for the tool properties of TOOLS_Config
		toolName = "tool_" + toolName;

		// Example: with a property order of tool_PAN, tool_ZOOMIN, the name ZOOMIN yields position
		// 1.
		String[] propOrder = XmlAnnotationUtil.getPropOrder(TOOLS_Config.class);
		for (String s : propOrder) {
			// The comparison is case-sensitive, so the property name must use the same case as the
			// tool name after the prefix.
			if (s.equals(toolName)) {
				return position;
			}
			position++;
		}
		return position;
	}
}
