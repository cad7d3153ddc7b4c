package com.tormerel.core.connectivity;

public class GuiFactory {

	public void createGui(GuiTool guiTool) {
		throw new UnsupportedOperationException("createGui");
	}
}
