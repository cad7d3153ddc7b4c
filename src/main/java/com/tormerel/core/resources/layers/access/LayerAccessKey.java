package com.tormerel.core.resources.layers.access;

public class LayerAccessKey {

	public static Object ofGui(com.tormerel.core.client.gui.EGui eGui) {
		throw new UnsupportedOperationException("ofGui");
	}
}
