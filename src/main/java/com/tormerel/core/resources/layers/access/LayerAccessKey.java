package com.tormerel.core.resources.layers.access;

import com.tormerel.core.client.gui.EGui;

import java.util.Objects;

/**
 * The key of the layer access of one GUI.
 */
public final class LayerAccessKey {

	private final EGui gui;

	private LayerAccessKey(EGui gui) {
		this.gui = gui;
	}

	public static LayerAccessKey ofGui(EGui gui) {
		return new LayerAccessKey(gui);
	}

	public EGui getGui() {
		return gui;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof LayerAccessKey && Objects.equals(gui, ((LayerAccessKey) obj).gui);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(gui);
	}

	@Override
	public String toString() {
		return "LayerAccessKey [" + gui + "]";
	}
}
