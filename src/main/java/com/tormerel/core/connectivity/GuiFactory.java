package com.tormerel.core.connectivity;

/**
 * Creates the GUI components of tools; hands on to {@link TibcoRenderer}.
 */
public final class GuiFactory {

	private GuiFactory() {
	}

	/** Same as {@link TibcoRenderer#createGui(GuiTemplate)} with the template of the tool's name. */
	public static RenderedGui createGui(GuiTool tool) {
		return TibcoRenderer.createGui(GuiTemplate.valueOf(tool.name()));
	}
}
