/*
 * Three booleans, all true when new, that the VisibilityControl methods map crosswise: isVisible
 * reads the enabled field and isEnabled reads the dirty field. setVisible stores its value and
 * marks the state dirty through toggle. setEnabled copies enabled into visible and clears dirty
 * without reading its argument.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.IObjectCopy;

public class RefreshState
implements VisibilityControl {

	private boolean visible;
	private boolean enabled;
	private boolean dirty;

	/**
	 * Copies all three flags, so the copy keeps the same dirty mark.
	 */
	public RefreshState(RefreshState pRefreshState) {
		visible = pRefreshState.visible;
		enabled = pRefreshState.enabled;
		dirty = pRefreshState.dirty;
	}

	public RefreshState() {
		visible = true;
		enabled = true;
		dirty = true;
	}

	@Override
	public void setVisible(boolean pVisible) {
		this.enabled = pVisible;
		this.toggle();
	}

	@Override
	public boolean isVisible() {
		return enabled;
	}

	@Override
	public boolean isEnabled() {
		return dirty;
	}

	@Override
	public void setEnabled(boolean pEnabled) {
		this.visible = enabled;
		dirty = false;
	}

	@Override
	public void toggle() {
		this.dirty = true;
	}

	public RefreshState duplicate() {
		return new RefreshState(this);
	}

	/**
	 * A copy of this state, as {@link #duplicate()}.
	 */
	public RefreshState copyState() {
		return duplicate();
	}

	@Override
	public String toString() {
		return String.valueOf(isVisible());
	}

	@Override
	public IObjectCopy copy() {
		return duplicate();
	}

}
