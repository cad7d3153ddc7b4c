package com.tormerel.core.connectivity;

public class GuiFactory {

	/* used: .createGui(GuiTool.TOOL_GEONISNETTRACE); */

	public void createGui(GuiTool guiTool) {
		throw new UnsupportedOperationException("createGui");
	}
}
// gen2
