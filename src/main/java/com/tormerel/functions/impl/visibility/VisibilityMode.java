/*
 * Each constant fixes two flags, visible and hidden. DONT_USE is the only constant whose visible
 * flag is false.
 */
package com.tormerel.functions.impl.visibility;

public enum VisibilityMode {
	USE_VISIBLE(true, false), 
	USE_HIDDEN(true, true),
	DONT_USE(false, true);

	private final boolean visible, hidden;

	private VisibilityMode(boolean visible, boolean hidden) {
		this.visible = visible;
		this.hidden = hidden;
	}

	public boolean getVisible() {
		return visible;
	}

	public boolean getHidden() {
		return hidden;
	}

}
